// Stand-in for AgentWeb (com.just.agentweb), which the registry does not serve: a WebView set up in a parent
// layout, over Android's WebView, with only the members the app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWebSettings {
    private final WebView mWebView;

    AgentWebSettings(WebView webView) {
        mWebView = webView;
    }

    public WebSettings getWebSettings() {
        return mWebView.getSettings();
    }
}
