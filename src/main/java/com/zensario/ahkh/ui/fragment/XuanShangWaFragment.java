/*
 * Shows a web task page inside a tab of the home activity and connects it to native features.
 * Nothing loads until the confirm button is clicked. initData then gathers device identifiers and
 * a timestamp, posts them to a signing API and, on success, appends the returned signature to a
 * query string and loads the page. If the request fails, the tip card is shown again so the user
 * can retry. The page calls native code through a JavaScript bridge named partyMethod. Its
 * openApp, download and openBrowser methods act only while mPageUrl, the URL recorded in
 * onPageStarted, is https on the fixed trusted host.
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

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpMethod;
import com.just.agentweb.WebViewClient;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.Permissions;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.XSWSignApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.tool.OtherUtils;
import com.zensario.ahkh.tool.PermissionUtil;
import com.zensario.ahkh.tool.SavePicUtil;
import com.zensario.ahkh.tool.WebChooseFileUtil;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.widget.view.BrowserView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class XuanShangWaFragment extends TitleBarFragment<TabHomeActivity> {
    private BrowserView webView;
    private CardView tipUi;
    private int mPageId=0;
    private WebChooseFileUtil picUtil;
    private SavePicUtil savePicUtil;
    /**
     * Written in onPageStarted and read by the bridge methods, which WebView runs on its own
     * background thread; volatile lets those methods see the latest URL.
     */
    private volatile String mPageUrl;
    /**
     * isTrustedPage compares against this host exactly, so subdomains and other hosts never match.
     */
    private static final String TRUSTED_HOST="appunion.xuanshangwa.com.cn";


    public static XuanShangWaFragment newInstance() {
        return new XuanShangWaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_web;
    }

    @Override
    protected void initView() {
        mPageId=getInt("page_id_to_info",0);
        webView = findViewById(R.id.webView);
        tipUi= findViewById(R.id.tipUi);
        // Settings, clients, the download listener and the bridge are all installed before any
        // page can load, because loading only begins later from the confirm click.
        initWebSetting();
        setWebChromeClient();
        setWebViewClient();
        setWebDownloadListener();
        initJsCallBack();
        setOnClickListener(R.id.tv_ui_confirm);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // tv_ui_confirm is the only id registered here, so a click here starts the first load or
        // retries after a failure.
        switch (v.getId()){
            case R.id.tv_ui_confirm:
                initData();
                break;
        }
    }

    @Override
    protected void initData() {
        initWebView();
    }

    private static final String MTID="mt_id=";
    private static final String MTUSERID="&mt_user_id=";
    private static final String DEVICEID="&device_id=";
    private static final String IMEI1="&imei1=";
    private static final String IMEI2="&imei2=";
    private static final String OAID="&oaid=";
    private static final String MODEL="&mobile_model=";
    private static final String SYS_VER="&sys_ver=";
    private static final String TIMESTAMP="&timestamp=";
    private static final String SIGN="&sign=";
    /**
     * Even with the annotation, the explicit check below returns early without loading when
     * READ_PHONE_STATE is not granted, and by then tipUi is already hidden.
     */
    @Permissions({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS})
    private void initWebView(){
            tipUi.setVisibility(View.GONE);
            String userId= MMkvUserManager.getUserId();
        if(ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
                return;
            }
            // A null identifier becomes an empty string, so the URL never holds the literal text
            // null.
            String deviceId=PhoneUtils.getDeviceId()!=null?PhoneUtils.getDeviceId():"";
            String imei=PhoneUtils.getIMEI()!=null?PhoneUtils.getIMEI():"";
            String meid=PhoneUtils.getMEID()!=null?PhoneUtils.getMEID():"";
            String sysVer= Build.VERSION.RELEASE;
            // The same values are sent for signing and later put in the URL, so the page receives
            // exactly the fields that were signed.
            String timestamp=String.valueOf(System.currentTimeMillis());
            String userOAID=MMkvUserManager.getUserOAID();
            // Spaces and plus signs are removed because the values are appended without URL
            // encoding, and a plus decodes as a space in a query string; for example, "Pixel 7
            // Pro+" becomes "Pixel7Pro".
            String model= Build.MODEL.replace(" ","").replace("+","");
            EasyHttp.post(this)
                    .api(new XSWSignApi().setDevice_id(deviceId)
                            .setImei1(imei)
                            .setImei2(meid)
                            .setMobile_model(model)
                            .setMt_user_id(userId)
                            .setOaid(userOAID)
                            .setSys_ver(sysVer)
                            .setTimestamp(timestamp)
                    ).request(new OnHttpListener<HttpData<XSWSignApi.Bean>>() {
                @Override
                public void onHttpSuccess(HttpData<XSWSignApi.Bean> result) {
                    // Parameters are concatenated in a fixed order without encoding, and the sign
                    // value comes from the Bean's getUrl field.
                    String url="https://appunion.xuanshangwa.com.cn/task?"
                            + MTID+ "1707"
                            + MTUSERID+userId
                            + DEVICEID+deviceId
                            + IMEI1+imei
                            + IMEI2+meid
                            + OAID+userOAID
                            + MODEL+model
                            + SYS_VER+sysVer
                            + TIMESTAMP+timestamp
                            + SIGN+result.getData().getUrl();
                    initWebView(url);
                }

                @Override
                public void onHttpFail(Throwable throwable) {
                    // Showing the tip card again brings back its confirm button, which reruns
                    // initData.
                    tipUi.setVisibility(View.VISIBLE);
                }
            });
    }

    /**
     * Loads the URL as given; onPageStarted then stores it in mPageUrl, which unlocks the guarded
     * bridge methods if the host matches.
     */
    final void initWebView(String url){
        webView.loadUrl(url);
    }

    /**
     * 接口说明
     * 1、点击按钮退出h5游戏页面
     *   方法名：exit
     *   参数：无
     *   返回：无
     *   功能：保存图片到相册
     *   方法名：savePic
     *   参数：图片base64编码格式,
     *   返回：无
     *   功能：下载任务
     *   方法名：download
     *   参数：下载地址 apkUrl
     */

    /**
     * 初始化WebView配置
     */
    private void initWebSetting() {
        WebSettings webSet = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(webView));

        // JavaScript is required both for the partyMethod bridge and for the javascript:onProgress
        // calls made in callbackProgress.
        webSet.setJavaScriptEnabled(true);
        webSet.setDefaultTextEncodingName("UTF-8");

        webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSet.setBuiltInZoomControls(false);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        webSet.setSupportZoom(false);
        webSet.setPluginState(WebSettings.PluginState.ON);
        webSet.setDomStorageEnabled(true);
        webSet.setLoadsImagesAutomatically(true);

        // Mixed content mode is only available from API 21, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initJsCallBack() {
        // Every public method on this object can be called from page script as
        // partyMethod.name(...).
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface // For API 17 and above
            public void exit() {
                finishActivity();
            }

            @JavascriptInterface
            public int isInstall(String packageName) {
                return OtherUtils.appIsInstalled(getApplication(), packageName) ? 1 : 0;
            }

            @JavascriptInterface
            public void openApp(String packageName) {
                // The launch intent is null when the package is not installed or has no launchable
                // activity; that case falls through to the toast.
                if (!isTrustedPage()) return;
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    startActivity(intent);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("openApp", "0");
                    toast("应用未安装");

                }
            }

            @JavascriptInterface
            public int openWechatScan() {
                // Passes back whatever integer OtherUtils returns, unchanged.
                return OtherUtils.openWechatScan(getContext());
            }

            @JavascriptInterface
            public void download(String apkUrl) {
                if (!isTrustedPage()) return;
                startTask(apkUrl);
            }

            @JavascriptInterface
            public void openBrowser(String url) {
                // Any URL string the trusted page supplies is parsed and handed to an ACTION_VIEW
                // intent for another app to open.
                if (!isTrustedPage()) return;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

            @JavascriptInterface
            public void savePic(String picData){
                // SavePicUtil is created on the first call and then reused.
                if(savePicUtil==null){
                  savePicUtil=new SavePicUtil(getApplication());
                }
                // Request code 120 identifies this permission request, and the picture is saved
                // only in the granted callback.
                PermissionUtil.requestPermissions(getActivity(),120,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, new PermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                toast("保存图片成功");
                                savePicUtil.savePicToAlbum(picData);
                            }

                            @Override
                            public void onPermissionDenied() {
                                toast("无存储权限，无法保存图片到相册");
                            }
                        });
            }
        }, "partyMethod");
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Examples: https on the trusted host with any path returns true; http on the same host
     * returns false; a subdomain of the host returns false; before the first page has started,
     * mPageUrl is null and the result is false.
     */
    private boolean isTrustedPage() {
        String url = mPageUrl;
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && TRUSTED_HOST.equals(uri.getHost());
    }

    private void setWebChromeClient() {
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

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs again for redirects and later navigations, so mPageUrl always follows the
                // page currently starting, not the first one loaded.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void setWebDownloadListener() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startTask(final String url) {
        // The file name is the text after the last slash, so ".../files/app.apk" gives "app.apk";
        // with no slash, lastIndexOf returns -1 and the whole URL becomes the name.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        EasyHttp.download(this).method(HttpMethod.GET)
                .file(AppConfig.getDownloadFile(fileName))
                .url(url)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                    }

                    @Override
                    public void onDownloadByteChange(File file, long downloadBytes, long totalBytes) {
                        OnDownloadListener.super.onDownloadByteChange(file, downloadBytes, totalBytes);
                        // State 1 means in progress and carries byte counts; success sends state 2
                        // with zeros, and a failure sends no callback to the page.
                        callbackProgress(url, 1, downloadBytes, totalBytes);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        callbackProgress(url, 2, 0, 0);
                        // Installation is started from the saved file's absolute path as soon as
                        // the download finishes.
                        installApp(file.getAbsolutePath());
                        toast("下载完成：" + file.getPath());
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable e) {
                        toast("下载失败：" + e.getMessage());
                        // The partial file is deleted so a later download of the same name starts
                        // fresh.
                        file.delete();
                    }
                }).start();
    }

    private void installApp(String path) {
        AppUtils.installApp(path);
    }

    private void callbackProgress(String url, int state, long downloadBytes, long totalBytes) {
        webView.loadUrl(String.format(Locale.getDefault(), "javascript:onProgress('%s',%d,%d,%d)", url, state, downloadBytes, totalBytes));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates the WebView history first and closes the activity only when there is no
        // history left; the key is consumed in both cases.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finishActivity();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the parent status bar settings but switches to light status bar text.
        return super.createStatusBarConfig()
                .statusBarDarkFont(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File chooser results are forwarded only when picUtil has been created, because this
        // class never assigns it.
        if(picUtil!=null){
            picUtil.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
