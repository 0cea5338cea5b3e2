// Stand-in for AgentWeb (com.just.agentweb), which the registry does not serve: a WebView set up in a parent
// layout, over Android's WebView, with only the members the app calls.
package com.just.agentweb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** Holds the WebView, and the error page over it after a failed load; a tap on the error page reloads. */
public class WebParentLayout extends FrameLayout {
    private final WebView mWebView;
    private final int mErrorLayout;
    private final int mReloadId;
    private View mErrorView;

    WebParentLayout(Context context, WebView webView, int errorLayout, int reloadId) {
        super(context);
        mWebView = webView;
        mErrorLayout = errorLayout;
        mReloadId = reloadId;
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void showErrorPage() {
        // With no error layout set, nothing is shown after a failed load, whereas AgentWeb falls
        // back to its own built-in error page.
        if (mErrorLayout == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(mErrorLayout, this, false);
            View reload = mReloadId == -1 ? mErrorView : mErrorView.findViewById(mReloadId);
            if (reload != null) {
                reload.setOnClickListener(v -> {
                    mErrorView.setVisibility(GONE);
                    mWebView.reload();
                });
            }
            addView(mErrorView);
        }
        mErrorView.setVisibility(VISIBLE);
    }
}
