/*
 * Abstract base with a no-op jsTab method exposed to WebView JavaScript.
 */
package com.zensario.ahkh.ui.fragment;

import android.webkit.JavascriptInterface;

public abstract class AndroidInterface {

    @JavascriptInterface
    public void jsTab(String duty,int second){

    }
}
