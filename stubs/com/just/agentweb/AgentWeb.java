// Stand-in for AgentWeb (com.just.agentweb), which the registry does not serve: a WebView set up in a parent
// layout, over Android's WebView, with only the members the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/** AgentWeb.with(host).setAgentWebParent(..). ... .createAgentWeb().ready().go(url) */
public final class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    private WebCreator mWebCreator;
    private AgentWebSettings mSettings;
    private WebLifeCycle mLifeCycle;
    PermissionInterceptor mPermissionInterceptor;
    DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean mInterceptUnknownUrl;

    private AgentWeb() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public AgentWebSettings getAgentWebSettings() {
        return mSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mLifeCycle;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebCreator.getWebView().loadUrl(url);
        return this;
    }

    public static final class Builder {
        private final Context mContext;
        private final AgentWeb mAgentWeb = new AgentWeb();
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private WebView mWebView;
        private int mErrorLayout;
        private int mReloadId = -1;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** No progress bar over the page. */
        public Builder closeIndicator() {
            // This stub never adds a progress bar, so the call does nothing; in AgentWeb it
            // removes the page's loading indicator.
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mAgentWeb.mPermissionInterceptor = interceptor;
            return this;
        }

        /** The layout shown after a failed load; a tap on reloadId (-1: the whole page) reloads. */
        public Builder setMainFrameErrorView(int layout, int reloadId) {
            mErrorLayout = layout;
            mReloadId = reloadId;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            // The type is ignored here; in AgentWeb, STRICT_CHECK adds checks on the JavaScript
            // interfaces a page is given.
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mAgentWeb.mOpenOtherPageWays = ways;
            return this;
        }

        public Builder interceptUnkownUrl() {
            mAgentWeb.mInterceptUnknownUrl = true;
            return this;
        }

        public Builder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = mWebView != null ? mWebView : new WebView(mContext);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            WebViewClient client = mWebViewClient != null ? mWebViewClient : new WebViewClient();
            client.mAgentWeb = mAgentWeb;
            webView.setWebViewClient(client);
            WebChromeClient chrome = mWebChromeClient != null ? mWebChromeClient : new WebChromeClient();
            chrome.mAgentWeb = mAgentWeb;
            webView.setWebChromeClient(chrome);
            WebParentLayout layout = new WebParentLayout(mContext, webView, mErrorLayout, mReloadId);
            if (mParent != null) {
                mParent.addView(layout, mLayoutParams);
            }
            mAgentWeb.mWebCreator = new WebCreator(webView, layout);
            mAgentWeb.mSettings = new AgentWebSettings(webView);
            mAgentWeb.mLifeCycle = new WebLifeCycle(webView);
            return mAgentWeb;
        }
    }
}
