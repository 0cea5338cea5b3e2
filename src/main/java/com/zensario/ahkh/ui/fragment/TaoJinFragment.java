/*
 * Shows a partner web page inside a fragment, after first asking the app's server to sign a set of
 * device and user details. A tap on the confirm view runs initData, which checks permissions,
 * gathers identifiers, posts them through TJSignApi, and on success builds a query URL ending in
 * the returned signature and loads it. The page can then call back through a JavaScript bridge to
 * close the screen, check or open installed apps, and download and install packages, with progress
 * pushed back into the page. mPageUrl, updated by the web view client, is the shared state the
 * bridge uses to decide whether the open and download calls are honoured.
 */
package com.zensario.ahkh.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpMethod;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.Permissions;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.TJSignApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.tool.OtherUtils;
import com.zensario.ahkh.tool.WebChooseFileUtil;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.widget.view.BrowserView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import timber.log.Timber;

public class TaoJinFragment extends TitleBarFragment<TabHomeActivity> {
    /**
     * Query-string key prefixes, joined in order when the partner URL is built; only the first has
     * no leading ampersand, since it follows the question mark directly.
     */
    private final String MTID = "MtId=";
    private final String MTUSERID = "&MtIDUser=";
    private final String IMEI = "&IMEI=";
    private final String GETIMEI = "&GetIMEI=";
    private final String OAID = "&OAID=";
    private final String PACKAGE = "&Package=";//app包名
    private final String MODEL = "&MobileModel=";
    private final String SYSVER = "&SysVer=";
    private final String IMSI = "&IMSI=";
    private final String ANDROIDID = "&AndroidId=";
    private final String SERIALNUMBER = "&SerialNumber=";
    private final String IDTASK = "&IDTask=";
    private final String SCREENRESOLUTION = "&ScreenResolution=";
    private final String TIMESTAMP = "&Timestamp=";
    private final String SIGN = "&sign=";
    CardView tipUi;
    /**
     * Read from the fragment arguments with 0 as the default, but not read again anywhere in this
     * class.
     */
    private int mPageId;
    private WebChooseFileUtil picUtil;
    private BrowserView webView;
    private final String INTENT_KEY_IN_URL = "url";
    // The address of the page the web view shows, set as each page starts to load.
    private volatile String mPageUrl;

    public static TaoJinFragment newInstance() {
        return new TaoJinFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_web;
    }

    @Override
    protected void initView() {
        mPageId = getInt("page_id_to_info", 0);
        webView = findViewById(R.id.webView);
        tipUi = findViewById(R.id.tipUi);
        // The confirm view is a retry button: the tip card holding it becomes visible when the
        // sign request fails.
        setOnClickListener(R.id.tv_ui_confirm);
        //将webView监听生命周期回调给BrowserView
        webView.setLifecycleOwner(this);
        BrowserView.BrowserChromeClient chromeClient = new BrowserView.BrowserChromeClient(webView);
        webView.setBrowserChromeClient(chromeClient);

    }


    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ui_confirm:
                // A tap starts the whole flow again, including a fresh permission check and a new
                // sign request.
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        initWebView();
    }


    /**
     * Turns on JavaScript and DOM storage, which the page's bridge calls and scripts need, and
     * fixes the page to the screen width with zoom turned off.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebSetting() {
        WebSettings webSetting = webView.getSettings();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //缩放按钮
        webSetting.setBuiltInZoomControls(false);
        // With overview mode, a page wider than the screen is shown zoomed out to fit its width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //关闭缩放
        webSetting.setSupportZoom(false);
        //启用或禁用插件
        webSetting.setPluginState(WebSettings.PluginState.ON);
        //启用或禁用 DOM 缓存
        webSetting.setDomStorageEnabled(true);
        //自动加载网页图片
        webSetting.setLoadsImagesAutomatically(true);
        //5.0及以上以兼容模式加载HTTP和HTTPS混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Each new page start records its address, so the bridge's host check follows the page
            // as the user navigates.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    /**
     * The annotation asks for these runtime permissions before the body runs; the explicit check
     * below still stops the flow if phone-state access was refused.
     */
    @Permissions({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS})
    private void initWebView() {

        // Hides the retry tip at the start, so it appears again only if this attempt fails.
        tipUi.setVisibility(View.GONE);
        String userId = MMkvUserManager.getUserId();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each null identifier becomes an empty string, so the URL later carries "IMEI=" rather
        // than the text "null".
        String deviceId = PhoneUtils.getDeviceId() != null ? PhoneUtils.getDeviceId() : "";
        String getIMEI = PhoneUtils.getIMEI() != null ? PhoneUtils.getIMEI() : "";
        String getMEID = PhoneUtils.getMEID() != null ? PhoneUtils.getMEID() : "";

        String sysVer = android.os.Build.VERSION.RELEASE;

        // Seconds since the epoch, as integer division drops the milliseconds: 12345678 ms gives
        // "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String oaid = MMkvUserManager.getUserOAID();
        // Spaces and then plus signs are removed so the model is safe as a raw query value: "A B+"
        // becomes "AB".
        String model = android.os.Build.MODEL.replace(" ", "");
        String model_back = model.replace("+", "");
        String SerialNumber = android.os.Build.SERIAL;
        int widthPixels = Utils.getApp().getResources().getDisplayMetrics().widthPixels;//像素点的宽度
        int heightPixels = Utils.getApp().getResources().getDisplayMetrics().heightPixels;//像素点的高度
        // Width and height joined with an x, for example "1080x2400".
        String width_height_pixels = String.valueOf(widthPixels) + "x" + String.valueOf(heightPixels);
        String getAppPackageName = AppUtils.getAppPackageName();
        // The sign request carries the same values that go into the page URL, so the server's
        // signature matches the query the page receives.
        EasyHttp.post(this)
                .api(new TJSignApi()
                        .setMtId("4306")
                        .setMtIDUser(userId)
                        .setAndroidId("")
                        .setPackage(getAppPackageName)
                        .setOAID(oaid)
                        .setIMEI(deviceId)
                        .setGetIMEI(getIMEI)
                        .setIMSI(PhoneUtils.getIMSI())
                        .setMobileModel(model_back)
                        .setScreenResolution(width_height_pixels)
                        .setSysVer(sysVer)
                        .setTimestamp(timestamp))
                .request(new OnHttpListener<HttpData<TJSignApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<TJSignApi.Bean> data) {

                        // Keys and values are joined as they are, without URL encoding, and the
                        // value returned by the sign call becomes the sign parameter.
                        String urls = "";
                        urls = "https://app.91taojin.com.cn/?" +
                                MTID + "4306" +
                                MTUSERID + userId +
                                IMEI + deviceId +
                                GETIMEI + getIMEI +
                                PACKAGE + getAppPackageName +
                                OAID + oaid +
                                MODEL + model_back +
                                SYSVER + sysVer +
                                TIMESTAMP + timestamp +
                                SCREENRESOLUTION + width_height_pixels +
                                SIGN + data.getData().getUrl();

                        initWebView(urls);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // On failure no page loads, and the tip card with the retry button is
                        // shown instead.
                        tipUi.setVisibility(View.VISIBLE);
                        Timber.d("TJActivity initData onHttpFail：%s", throwable.getMessage());
                    }
                });

    }

    /**
     * The load is issued first, and settings, client, download listener and bridge are applied
     * right after it; each successful sign request runs all of these steps again.
     */
    private void initWebView(String urls) {
        Timber.d("xianwan_urls: " + urls);
        webView.loadUrl(urls);
        initWebSetting();
        setWebViewClient();
        setWebDownloadListener();
        initJsCallBack();

    }

    private void setWebDownloadListener() {
        // Any download the page starts is passed to the system as a view intent for the URL, so
        // another app handles it; an error from startActivity is only printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pages reach these methods as window.partyMethod.exit(), isInstall(name), openApp(name) and
     * download(url).
     */
    private void initJsCallBack() {
        //注册js回调，用于H5主动调用客户端的方法
        webView.addJavascriptInterface(new Object() {
            //完成退出
            @JavascriptInterface
            public void exit() {
                finishActivity();
            }

            @JavascriptInterface
            public int isInstall(String packName) {
                // The page gets 1 when the package is installed and 2 when it is not.
                return OtherUtils.appIsInstalled(getApplication(), packName) ? 1 : 2;
            }

            @JavascriptInterface
            public void openApp(String packName) {
                // Calls from any page outside the partner host are ignored.
                if (!isPartnerPage()) {
                    return;
                }
                Intent appIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packName);
                if (appIntent != null) {
                    startActivity(appIntent);
                } else {
                    // The map is filled but not sent anywhere; the user only sees the toast.
                    HashMap<String, Object> params = new HashMap();
                    params.put("openApp", "0");
                    toast("应用未安装");
                }
            }

            @JavascriptInterface
            public void download(String url) {
                if (!isPartnerPage()) {
                    return;
                }
                startTask(url);
            }
        }, "partyMethod");
    }

    // The bridge opens and installs apps only for the partner's own pages, not for any page that
    // the web view is led to.
    private boolean isPartnerPage() {
        // The host must match exactly, so a subdomain or a different host gives false, as does a
        // page that has not started loading yet.
        return mPageUrl != null && "app.91taojin.com.cn".equals(Uri.parse(mPageUrl).getHost());
    }

    private void startTask(String url) {
        // The file name is the text after the last slash: ".../x/game.apk" gives "game.apk". A URL
        // with no slash keeps its whole text, since lastIndexOf returns -1 and adding 1 gives
        // index 0.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File saveFile = AppConfig.getDownloadFile(fileName);
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(saveFile)
                .url(url)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadByteChange(File file, long current, long total) {
                        OnDownloadListener.super.onDownloadByteChange(file, current, total);
                        // Code 1 reports progress to the page, with the total before the current
                        // byte count.
                        callbackProgress(url, 1, total, current);
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {


                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        // Code 2 tells the page the download is done, with both counts set to
                        // zero, before the installer is started.
                        callbackProgress(url, 2, 0, 0);
                        installApp(file.getAbsolutePath());
                        toast("下载完成：" + file.getPath());
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        toast("下载失败：" + throwable.getMessage());
                        // The partly written file is deleted, so a later attempt writes the file
                        // again from the start.
                        file.delete();
                    }
                }).start();

    }

    private void finishActivity() {
        finish();
    }

    private void installApp(String appFile) {
        AppUtils.installApp(appFile);
    }

    private void callbackProgress(String url, int code, long total, long current) {
        // Builds a call such as onProgress('u',1,2048,512) and runs it in the page; the URL is
        // placed inside single quotes.
        webView.loadUrl(String.format(Locale.getDefault(), "javascript:onProgress('%s',%d,%d," +
                "%d)", url, code, total, current));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the web view's history first and closes the screen only when there is
        // no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                //返回上个页面
                webView.goBack();
            } else {
                finishActivity();
            }
            //加上return true则只执行上面的代码，不执行默认的动作
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
