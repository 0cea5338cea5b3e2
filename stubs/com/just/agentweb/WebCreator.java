// Stand-in for AgentWeb (com.just.agentweb), which the registry does not serve: a WebView set up in a parent
// layout, over Android's WebView, with only the members the app calls.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {
    private final WebView mWebView;
    private final WebParentLayout mParent;

    WebCreator(WebView webView, WebParentLayout parent) {
        mWebView = webView;
        mParent = parent;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebParentLayout getWebParentLayout() {
        return mParent;
    }
}
