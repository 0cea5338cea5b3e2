// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which the registry does not serve: a WebView whose page
// calls reach registered handlers, and whose callHandler reaches the page.
package com.github.lzyzsd.jsbridge;

/** Carries an answer to the other side. */
public interface CallBackFunction {
    void onCallBack(String data);
}
