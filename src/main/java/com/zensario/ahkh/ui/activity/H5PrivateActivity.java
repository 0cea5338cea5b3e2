/*
 * Hosts a full-screen AgentWeb page for a URL passed in the launching Intent. start packs the URL
 * under the url key, and initData builds the web view inside the web_view container and loads the
 * page. The back key walks the page history first, and onDestroy releases the web view. mAgentWeb
 * is created in initData and used by both later callbacks.
 */
package com.zensario.ahkh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;

public final class H5PrivateActivity extends AppActivity {

    private AgentWeb mAgentWeb;
    private static final String INTENT_KEY_IN_URL = "url";
    private FrameLayout mLinearLayout;

    public static void start(Context context,String mUrl) {
        // An empty or null URL launches nothing, so the screen never opens without a page to load.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        Intent intent = new Intent(context, H5PrivateActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, mUrl);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as an Application, requires
            // the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_private;
    }

    @Override
    protected void initView() {
        mLinearLayout = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(new WebViewClient())
                .setWebChromeClient(new WebChromeClient())
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getString(INTENT_KEY_IN_URL));
        mAgentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(0xFF000000);
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Lets audio and video on the page play without a prior user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back in the web view while it has history; for example, after
        // following two links it takes two presses before the default back handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK&&mAgentWeb.getWebCreator().getWebView().canGoBack()){
            mAgentWeb.getWebCreator().getWebView().goBack();
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }

    }
    /**
     * 初始化沉浸式
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .statusBarDarkFont(false);

    }
}
