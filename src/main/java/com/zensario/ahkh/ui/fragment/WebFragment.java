/*
 * Shows one web page inside a JsBridge-enabled WebView hosted by AgentWeb, picking the page from
 * the "page_id_to_info" argument. initView reads that id and finds the views, then initData
 * creates mBridgeWebView and either maps a fixed id to a path or posts TabHomeInfoApi to get a
 * JSON config naming the page. Both routes end in initNativeView, which builds the full URL, hands
 * mBridgeWebView to AgentWeb, loads it and attaches JsCallBackManager. The same mBridgeWebView is
 * shared by the load, the bridge client in getWebViewClient and back-key handling in onKeyDown.
 */
package com.zensario.ahkh.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.TabHomeInfoApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.JsCallBackListener;
import com.zensario.ahkh.manager.JsCallBackManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.ui.activity.TabHomeActivity;

import timber.log.Timber;

public final class WebFragment extends TitleBarFragment<TabHomeActivity> {

    /**
     * Container found by R.id.web_view; AgentWeb places the web view inside it with match-parent
     * size on both axes.
     */
    private FrameLayout mLinearLayout;
    /**
     * Created in initData before any branch calls initNativeView, which needs it for AgentWeb, the
     * bridge client and the JsCallBackManager.
     */
    private BridgeWebView mBridgeWebView;

    // 权限申请拦截器
    private final PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            // Returning false leaves the request unintercepted, so AgentWeb goes on with its own
            // permission handling.
            return false;
        }
    };

    /**
     * Read from the "page_id_to_info" argument, defaulting to 0; it selects either a fixed path in
     * initData or the id sent to TabHomeInfoApi.
     */
    private int mPageId;
    private TextView tx;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {

        // 打开界面类型
        mPageId = getInt("page_id_to_info",0);
        // 默认界面
        mLinearLayout = findViewById(R.id.web_view);
        tx = findViewById(R.id.text);
    }

    @Override
    protected void initData() {
        // 初始化baseWebView
        mBridgeWebView = new BridgeWebView(getActivity());
        // 初始化WebView数据
        LogUtils.d("heziid------>"+mPageId);
        // For 999, 998, 997 and 9999 the path depends on the stored box app packet name;
        // isTrimEmpty treats null, empty and whitespace-only alike, and any of these picks the
        // first path.
        if(mPageId==999) {
            if(StringUtils.isTrimEmpty(MMkvManager.getBoxAppPacketName())){
                initNativeView("boxPage/#/pages/my/scoreCommission",true);
            } else {
                initNativeView("boxPage/#/page_mine/my/scoreCommission",true);
            }
        }else if (mPageId==998){
            if(StringUtils.isTrimEmpty(MMkvManager.getBoxAppPacketName())){
                initNativeView("boxPage/#/pages/BoxPromotionCenter/PromotionCenter",true);
            }else {
                initNativeView("boxPage/#/page_mine/my/promotionCenter",true);
            }
        }else if(mPageId==997) {
            if(StringUtils.isTrimEmpty(MMkvManager.getBoxAppPacketName())){
                initNativeView("boxPage/#/pages/BoxWithdrawal/scoreMoney",true);
            }else {
                initNativeView("boxPage/#/page_mine/my/scoreMoney",true);
            }
        }else if(mPageId==996) {
            initNativeView("boxPageG/#/page_mine/my/scoreMoney",true);
        }else if(mPageId==995) {
            initNativeView("boxPageG/#/page_mine/my/promotionCenter",true);
        }else if(mPageId==9398) {
            initNativeView("hezinei/boxPage/#/page_mine/my/my",true);
        }else if(mPageId==9999) {
            if(StringUtils.isTrimEmpty(MMkvManager.getBoxAppPacketName())){
                initNativeView("hezinei/boxPage/#/pages/BoxWithdrawal/scoreMoney",true);
            }else {
                initNativeView("heizi/boxPage/#/pages/BoxWithdrawal/scoreMoney",true);
            }
        } else {
            // Any id not listed above, including the default 0, asks the server which page to
            // show.
            EasyHttp.post(WebFragment.this)
                    .api(new TabHomeInfoApi().setId(mPageId))
                    .request(new OnHttpListener<HttpData<TabHomeInfoApi.Data>>() {

                        @Override
                        public void onHttpSuccess(HttpData<TabHomeInfoApi.Data> data) {

                            if (data != null && data.getData() != null) {

                                // The payload carries a JSON string that is parsed separately into
                                // a Bean holding the page URL, the back flag and the overlay
                                // settings.
                                TabHomeInfoApi.Bean bean = GsonFactory.getSingletonGson().fromJson(data.getData().getJson(), TabHomeInfoApi.Bean.class);
                                // The overlay duration is integral_time scaled by 1000, so a
                                // configured 5 is passed as 5000; the last argument is the current
                                // thread's running time in milliseconds as a string.
                                if (bean.isShow_integral()) {
                                    Timber.d("isShow_integral");
                                    // 积分浮层，显示时长取自配置
                                    initIntegralView(getActivity(), bean.getIntegral_time() * 1000, "" + SystemClock.currentThreadTimeMillis());
                                }
                                initNativeView(bean.getWeb_url(), bean.isShow_back());
                            } else {
                                // A success with no data is reported in the tx view rather than
                                // loading a page.
                                showTopTip(tx, "获取配置文件失败 null");
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable e) {
                            showTopTip(tx, "获取配置文件失败" + e.getMessage());
                        }
                    });
        }

    }

    @Override
    public boolean onKeyDown(int currentKeyCode, KeyEvent event) {
        Timber.d("后退网页并且拦截该事件 onKeyDown");
        // Back first steps through the web view's own history and consumes the key; only with no
        // history left does the default handling run.
        if (currentKeyCode == KeyEvent.KEYCODE_BACK) {
            if(mBridgeWebView.canGoBack()) {
                Timber.d("后退网页并且拦截该事件");
                mBridgeWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(currentKeyCode, event);
    }

    private void initNativeView(String web_url, boolean show_back) {

        // webview wap地址
        String url;
        // An absolute address is used as given apart from the scheme; anything else is treated as
        // a path after the stored host.
        if (web_url.startsWith("http:") || web_url.startsWith("https:")) {
            // The user's token goes in the query, so a page given by its own address is asked for
            // over TLS.
            web_url = web_url.replaceFirst("^http:", "https:");
            if (show_back) {
                url = web_url + "?route=1&token=" + MMkvUserManager.getUserToken()+"&host="+MMkvManager.getHost()+"&packetname="+AppConfig.getPackageName();
            } else {
                url = web_url + "?route=2&token=" + MMkvUserManager.getUserToken()+"&host="+MMkvManager.getHost()+"&packetname="+AppConfig.getPackageName();
            }
            Timber.d("initNativeView ----------》111:"+web_url);
        } else {
            // E.g. host H and "boxPage/#/pages/my/scoreCommission" give "H" + path + "?route=1…";
            // since the path holds "#/", the appended query lands inside the URL fragment.
            if (show_back) {
                url = MMkvManager.getHost() + web_url + "?route=1&token=" + MMkvUserManager.getUserToken()+"&host="+MMkvManager.getHost()+"&packetname="+AppConfig.getPackageName();
            } else {
                url = MMkvManager.getHost() + web_url + "?route=2&token=" + MMkvUserManager.getUserToken()+"&host="+MMkvManager.getHost()+"&packetname="+AppConfig.getPackageName();
            }
            Timber.d("initNativeView ----------》：：："+web_url);
        }
        Timber.d("initNativeView ----------》:" + web_url);
        // setWebView makes AgentWeb host mBridgeWebView itself, so back navigation and the bridge
        // act on the page loaded here; go(url) starts loading before the lines below run.
        AgentWeb agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))// 传入AgentWeb 的父控件
                .closeIndicator()// 关闭进度条
                .setWebViewClient(getWebViewClient())// WebViewClient
                .setWebChromeClient(getCommonWebChromeClient())// WebChromeClient
                .setPermissionInterceptor(mPermissionInterceptor)// 权限申请拦截器
                .setMainFrameErrorView(R.layout.layou_error, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)// 严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl()//  拦截找不到相关页面的Url
                .setWebView(mBridgeWebView)// 使用自定义的WebView
                .createAgentWeb()
                .ready()
                .go(url);

        agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(Color.BLACK);
        // Lets pages start media playback without a user tap.
        agentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);

        // jsbridge
        new JsCallBackManager(this.getAttachActivity(), mBridgeWebView, new JsCallBackListener() {
        });

    }

    private WebViewClient getWebViewClient() {
        return new com.just.agentweb.WebViewClient() {

            // One bridge client per WebViewClient, bound to mBridgeWebView, so bridge URLs and
            // page-finish events reach the same view.
            final BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the bridge claims are consumed here; all others fall through to AgentWeb's
                // handling, which applies the ASK and unknown-URL rules set above.
                if (mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    // if true, short load it
                    return true;
                }
                // else default load it
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same check for the request-based callback, using the request URL as a string.
                if (mBridgeWebViewClient.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            // 加载结束
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // AgentWeb's handling runs first, then the bridge client gets the finished page.
                mBridgeWebViewClient.onPageFinished(webView, url);
            }
        };
    }

    private WebChromeClient getCommonWebChromeClient() {
        return new WebChromeClient() {

            // 加载进度 0~100，超过98时关闭加载框
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The dialog is shown again on each progress update with the current percentage,
                // e.g. "加载中 40 %".
                WaitDialog.show("加载中 "+newProgress+" %");
                // Dismissal happens only at 99 or 100; a load that stops earlier leaves the dialog
                // showing.
                if(newProgress>98){
                    WaitDialog.dismiss();
                }
                super.onProgressChanged(webView, newProgress);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
