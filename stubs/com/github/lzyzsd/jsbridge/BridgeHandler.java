// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which the registry does not serve: a WebView whose page
// calls reach registered handlers, and whose callHandler reaches the page.
package com.github.lzyzsd.jsbridge;

/** Answers one call of the page. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
