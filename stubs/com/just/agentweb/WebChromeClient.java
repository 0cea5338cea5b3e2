// Stand-in for AgentWeb (com.just.agentweb), which the registry does not serve: a WebView set up in a parent
// layout, over Android's WebView, with only the members the app calls.
package com.just.agentweb;

import android.webkit.PermissionRequest;

/** The app's chrome client: a page's permission request goes through the app's interceptor. */
public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb mAgentWeb;

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        PermissionInterceptor interceptor = mAgentWeb == null ? null : mAgentWeb.mPermissionInterceptor;
        if (interceptor != null && interceptor.intercept(request.getOrigin().toString(), request.getResources(), "onPermissionRequest")) {
            request.deny();
        } else {
            request.grant(request.getResources());
        }
    }
}
