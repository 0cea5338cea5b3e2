// Stand-in for AgentWeb (com.just.agentweb), which the registry does not serve: a WebView set up in a parent
// layout, over Android's WebView, with only the members the app calls.
package com.just.agentweb;

/** Returns true to refuse a page's request for permissions. */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
