// Stand-in for AgentWeb (com.just.agentweb), which the registry does not serve: a WebView set up in a parent
// layout, over Android's WebView, with only the members the app calls.
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    /** What a link to another app does: ask (open it through the system), or stay. */
    public enum OpenOtherPageWays {
        ASK,
        DISALLOW
    }
}
