/*
 * Startup screen that fetches the SDK configuration and then picks one of three paths. Box-variant
 * builds get privacy consent, an OAID, ad SDK setup, an optional splash ad and then a box-based
 * login. The configured code "10086" leads to privacy consent and a permission-checked goZyLogin,
 * which sets up ads and then shows a splash or goes home. Any other configured value loads a web
 * page with a JavaScript bridge. All paths read and write shared state through MMkvManager and
 * MMkvUserManager, and most end in goTabHome, which starts the home screen and finishes this
 * activity. Failures either show a retry dialog, show a toast or return control to goHome or
 * loadingBox.
 */
package com.zensario.ahkh.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.czhj.sdk.common.ClientMetadata;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.Permissions;
import com.zensario.ahkh.aop.PermissionsAspect;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.gromore.splash.CsjMediationSplash;
import com.zensario.ahkh.eggad.gromore.splash.CsjSplashAdListener;
import com.zensario.ahkh.eggad.gromore.splash.LoadToBidSplashListens;
import com.zensario.ahkh.eggad.gromore.splash.TakuATSplashAd;
import com.zensario.ahkh.eggad.gromore.splash.ToBidSplash;
import com.zensario.ahkh.eggad.zyn.task.adinit.AdInitTask;
import com.zensario.ahkh.eggad.zyn.task.listener.SdkInitListener;
import com.zensario.ahkh.http.api.AutoBoxLoginApi;
import com.zensario.ahkh.http.api.BindBoxAppApi;
import com.zensario.ahkh.http.api.OAIDLoginApi;
import com.zensario.ahkh.http.api.SdkConfigApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.JsCallBackListener;
import com.zensario.ahkh.manager.JsCallBackManager;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.other.TitleBarNightStyle;
import com.zensario.ahkh.other.TitleBarStyle;
import com.zensario.ahkh.ui.dialog.MessageDialog;
import com.zensario.ahkh.ui.dialog.PopPrivate;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public final class LoadingActivity extends AppActivity{

    /**
     * Extra key for the launch argument; goTabHome reads it back and passes it on to the home
     * screen only when it is non-blank.
     */
    private static final String INTENT_KEY = "open";
    /**
     * Parent view that AgentWeb puts its web view into; used only by initLoadingWeb.
     */
    private FrameLayout flLoadWeb;
    /**
     * Host for splash ads in the style 3 and default branches; it is made visible only once an ad
     * is ready or shown.
     */
    private FrameLayout splash_container;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because Android needs a new
     * task to start an activity from a non-Activity context.
     */
    public static void start(Context context, String open) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra(INTENT_KEY, open);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initView() {
        // Read here so that startBoxLogin and openBoxApp can build the provider URI and the launch
        // lookup from it later.
        boxPackerName = MMkvManager.getBoxAppPacketName();
        final AppCompatTextView tvAppInfo = findViewById(R.id.tvAppInfo);
        final ImageView ivAppIcon = findViewById(R.id.ivAppIcon);
        final AppCompatTextView tvAppName = findViewById(R.id.tvAppName);
        flLoadWeb = findViewById(R.id.flLoadWeb);
        splash_container =findViewById(R.id.splash_container);
        tvAppName.setText(AppConfig.getAppName());
        // Shows the version name and version code joined by "::", for example "1.2.0::120".
        tvAppInfo.setText(AppConfig.getVersionName() + "::" + AppConfig.getVersionCode());
        ivAppIcon.setBackgroundResource(AppConfig.getAppIconId());
    }


    /**
     * Posts SdkConfigApi and sends the whole startup down one branch. The confirm button in
     * showDialogMsg calls this again, so a retry repeats the full request and the branch choice.
     */
    @Override
    protected void initData() {
        ((PostRequest) EasyHttp.post(this).api(new SdkConfigApi())).request(new OnHttpListener<HttpData<List<SdkConfigApi.Bean>>>() {
            @Override
            public void onHttpSuccess(HttpData<List<SdkConfigApi.Bean>> result) {
                if (result != null && result.getData() != null) {
                    // Saved before the branch checks below, all of which read settings back
                    // through MMkvManager.getAppIdConfig().
                    MMkvManager.saveSdkConfig(result.getData());
                    // Style 1 picks the night title bar and any other value picks the light one.
                    // It is set as the default, so it affects only title bars created after this
                    // point.
                    if (MMkvManager.getAppIdConfig().getAppStyle() == 1) {
                        Timber.d("设置标题栏初始化器 NightBarStyle");
                        TitleBar.setDefaultStyle(new TitleBarNightStyle());
                    } else {
                        Timber.d("设置标题栏初始化器 LightBarStyle");
                        TitleBar.setDefaultStyle(new TitleBarStyle());
                    }
                    // A package name ending in "boxzy" takes the box flow. Otherwise
                    // getLoadMainWeb decides: the code "10086" takes the native login path, and
                    // any other value is treated as a web URL or path.
                    if (AppConfig.getPackageName().endsWith("boxzy")) {
                        boxPull();
                    } else {
                        if ((StringUtils.equals(MMkvManager.getAppIdConfig().getLoadMainWeb(),"10086"))){
                          // A stored privacy acceptance skips the dialog. Otherwise privateDialog
                          // stores the acceptance first and then calls goZyLogin.
                          if (MMkvManager.getAppIsPrivate()){
                              goZyLogin();
                          }else {
                              privateDialog();
                          }
                        }else {
                                initLoadingWeb(MMkvManager.getAppIdConfig().getLoadMainWeb());
                        }

                    }
                } else {
                    // Covers both a null response and a response without data, and offers the
                    // retry-or-quit dialog.
                    showDialogMsg("无数据返回");
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                showDialogMsg("错误 : " + throwable.getMessage());
            }
        });
    }

    /**
     * End point of the non-box splash flow. With no non-blank stored token it only finishes this
     * activity and starts nothing. Otherwise goTabHome opens the home screen.
     */
    void goHome() {
        WaitDialog.dismiss();
        if (StringUtils.isTrimEmpty(MMkvUserManager.getUserToken())) {
            finish();
        } else {
            goTabHome();
        }
    }

    /**
     * getAppAdStyle selects the ad SDK: 1, 2 and 3 each have their own branch, and any other value
     * uses LoadZyAdManager. In every branch, a close or any failure leads to goHome, and a
     * successful load, render or show dismisses the wait dialog.
     */
    void showSplash() {
        if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
            // Only this branch opens its own wait dialog here; the load or render callbacks
            // dismiss it.
            WaitDialog.show("资源加载中!");
            CsjMediationSplash csjMediationSplash = new CsjMediationSplash();
            csjMediationSplash.createCsjSplash(LoadingActivity.this, MMkvManager.getAppIdConfig().getSplashAdId(),
                    new CsjSplashAdListener() {
                        @Override
                        public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onSplashLoadFail(CSJAdError csjAdError) {
                            goHome();
                        }

                        @Override
                        public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                            goHome();
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd splashAd, int type) {
                            goHome();
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
            // The ToBidSplash object is created and not kept; all further progress comes through
            // the listener's four callbacks.
            new ToBidSplash(MMkvManager.getAppIdConfig().getSplashAdId(), new LoadToBidSplashListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("LoadToBidSplashListens--onShow");
                }

                @Override
                public void onSuccess() {
                    Timber.d("LoadToBidSplashListens--onSuccess");
                    WaitDialog.dismiss();
                }

                @Override
                public void onClose() {
                    Timber.d("LoadToBidSplashListens--onClose");
                    goHome();
                }

                @Override
                public void onFail(String code, String message) {
                    Timber.d("LoadToBidSplashListens--onFail");
                    goHome();
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
            // Unlike style 2, this branch also passes the activity and splash_container, and it
            // makes the container visible only in onShow.
            new TakuATSplashAd(MMkvManager.getAppIdConfig().getSplashAdId(), new LoadToBidSplashListens() {
                @Override
                public void onShow() {
                    splash_container.setVisibility(View.VISIBLE);
                    WaitDialog.dismiss();
                    Timber.d("LoadToBidSplashListens--onShow");
                }

                @Override
                public void onSuccess() {
                    Timber.d("LoadToBidSplashListens--onSuccess");
                    WaitDialog.dismiss();
                }

                @Override
                public void onClose() {
                    Timber.d("LoadToBidSplashListens--onClose");
                    goHome();
                }

                @Override
                public void onFail(String code, String message) {
                    Timber.d("LoadToBidSplashListens--onFail");
                    goHome();
                }
            },getActivity(),splash_container);
        } else {
            // The default path runs three steps in a chain: setAdConfigSplash configures the ad
            // id, loadSplash loads it, and ShowSplash renders into splash_container. Each step
            // starts only from the previous step's callLoadSuccess, uses its own LoadZyAdManager
            // instance, and goes to goHome on failure.
            LoadZyAdManager loadZyAdManager = new LoadZyAdManager();
            loadZyAdManager.setAdConfigSplash(getActivity(), MMkvManager.getAppIdConfig().getSplashAdId(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    LoadZyAdManager loadZyAdManager = new LoadZyAdManager();
                    loadZyAdManager.loadSplash(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            splash_container.setVisibility(View.VISIBLE);
                            LoadZyAdManager loadZyAdManager = new LoadZyAdManager();
                            loadZyAdManager.ShowSplash(getActivity(), splash_container, new ZyGetAdListener() {
                                @Override
                                public void callAdShow(int i) {
                                    splash_container.setVisibility(View.VISIBLE);
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void callShowFail(int i, String s) {
                                    goHome();
                                }

                                @Override
                                public void callLoadFail(int i, String s) {
                                    goHome();
                                }

                                @Override
                                public void callAdClose() {
                                    goHome();
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int i, String s) {
                            goHome();
                        }
                    });

                }

                @Override
                public void callLoadFail(int i, String s) {
                    goHome();
                }
            });


        }
    }


    /**
     * Package name of the companion box app, taken from MMkvManager in initView.
     */
    private String boxPackerName;

    /**
     * Without privacy acceptance it shows privateDialogBox, which calls back into this method
     * after the user confirms. With acceptance it asks for the OAID asynchronously and stores it,
     * storing "" on a callback error or a thrown exception; boxLogin sends this value later. It
     * then shows a wait dialog and sets up the ad SDKs. onEnd shows a splash when a splash id is
     * configured, and otherwise goes straight to loadingBox.
     */
    private void boxPull() {
        if (MMkvManager.getAppIsPrivate()) {
            try {
                DeviceID.getOAID(AppConfig.getApp(), new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        MMkvUserManager.setUserOAID(oaid);
                    }

                    @Override
                    public void onOAIDGetError(Exception e) {
                        MMkvUserManager.setUserOAID("");
                    }
                });
            } catch (Exception exception) {
                MMkvUserManager.setUserOAID("");
            }
            WaitDialog.show("加载中!");
            AdInitTask.getInstance().initAdnTask(new SdkInitListener() {
                @Override
                public void onEnd(SdkAppIdBean bean) {
                    if (!StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getSplashAdId())) {
                        showBoxSplash();
                    } else {
                        loadingBox();
                    }
                }
            });
        } else {
            privateDialogBox();
        }
    }

    /**
     * Only the confirm callback is handled. It stores the acceptance before calling boxPull, so
     * boxPull then takes its accepted branch instead of reopening this dialog.
     */
    private void privateDialogBox() {
        new PopPrivate().show(LoadingActivity.this, new PopPrivate.onPopListener() {
            @Override
            public void confirm(CustomDialog baseDialog) {
                MMkvManager.setAppIsPrivate(true);
                boxPull();
                baseDialog.dismiss();
            }
        });
    }

    /**
     * Counts as logged in only when both the token and the user id are non-blank; then it goes
     * straight home. Otherwise an already stored box device id allows binding at once, and a
     * missing one is fetched from the box app first.
     */
    private void loadingBox() {
        if (StringUtils.isTrimEmpty(MMkvUserManager.getUserToken()) || StringUtils.isTrimEmpty(MMkvUserManager.getUserId())) {
            //没有用户
            if (!StringUtils.isTrimEmpty(MMkvUserManager.getBoxUniqueDeviceId())) {
                bindBoxLogin();
            } else {
                startBoxLogin();
            }
        } else {
            boxToHome();
        }
    }

    private void startBoxLogin() {
        if (StringUtils.isTrimEmpty(MMkvUserManager.getBoxUniqueDeviceId())) {
            String packageBoxName = boxPackerName + ".provider/sharedstring";
            Uri uri = Uri.parse("content://" + packageBoxName);
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String sharedString = cursor.getString(cursor.getColumnIndex("shared_string"));
                        MMkvUserManager.setBoxUniqueDeviceId(sharedString);
                        bindBoxLogin();
                    } else {
                        MMkvUserManager.setBoxUniqueDeviceId("");
                        openBoxApp();
                    }
                } else {
                    MMkvUserManager.setBoxUniqueDeviceId("");
                    openBoxApp();
                }
            } catch (Exception e) {
                MMkvUserManager.setBoxUniqueDeviceId("");
                openBoxApp();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Needs a launch intent for the box package. The installed version code then picks the deep
     * link: above 600 (for example 601) it uses the getid link, and 600 or lower it uses the open
     * link. Any exception, such as a missing package or no handler for the link, ends in
     * installBoxApp, as does a missing launch intent.
     */
    private void openBoxApp() {
        final PackageManager packageManager = getPackageManager();
        final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(boxPackerName);
        if (launchIntentForPackage != null) {
            try {
                final PackageInfo packageInfo = packageManager.getPackageInfo(boxPackerName, 0);
                final int i = packageInfo.versionCode;

                if (i > 600) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jingxuanshijie://" + boxPackerName + ":8888/getid?appPacketName=" + AppConfig.getPackageName()));
                    startActivity(intent);
                } else {
                    // This link carries AppUtils.getAppPackageName(), while the newer link carries
                    // AppConfig.getPackageName().
                    String uri2 = "jingxuanshijie://" + boxPackerName + ":8888/open?packetname=" + AppUtils.getAppPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri2));
                    startActivity(intent);
                }
            } catch (Exception e) {
                installBoxApp();
            }
        } else {
            installBoxApp();
        }
    }

    /**
     * Only shows a toast; it does not start an install or a download.
     */
    private void installBoxApp() {
        toast("请先安装盒子");
    }

    /**
     * Sends the box device id together with this device's unique id. Any success response leads to
     * boxLogin without checking the payload. A failure shows the message and dismisses the wait
     * dialog, which leaves the user on this screen with the back key disabled.
     */
    private void bindBoxLogin() {
        ((PostRequest) EasyHttp.post(this).api(new BindBoxAppApi()
                .setBox_device_id(MMkvUserManager.getBoxUniqueDeviceId())
                .setDevice_id(AppConfig.getUniqueDeviceId()))).request(new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {
                boxLogin();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Sends the stored OAID, the Android id and the device id. The token and user id are stored
     * before boxToHome, so the next loadingBox call sees a logged-in user and skips binding. A
     * missing payload or a network failure only shows a toast and dismisses the wait dialog.
     */
    private void boxLogin() {
        ((PostRequest) EasyHttp.post(this).api(new AutoBoxLoginApi()
                .setOaid(MMkvUserManager.getUserOAID())
                .setAndroid_id(AppConfig.getAndroidId())
                .setDevice_id(AppConfig.getUniqueDeviceId()))).request(new OnHttpListener<HttpData<AutoBoxLoginApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<AutoBoxLoginApi.Bean> result) {
                if (result != null && result.getData() != null) {
                    MMkvUserManager.setUserToken(result.getData().getUserinfo().getToken());
                    MMkvUserManager.setUserId(result.getData().getUserinfo().getUser_id());
                    boxToHome();
                } else {
                    toast("获取用户数据失败");
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                toast(throwable.getMessage());
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Same SDK choice as showSplash, but every close or failure continues with loadingBox instead
     * of goHome, so the login check runs only after the ad has finished or failed.
     */
    private void showBoxSplash() {
        if (MMkvManager.getAppIdConfig().getAppAdStyle() == 1) {
            WaitDialog.show("资源加载中!");
            CsjMediationSplash csjMediationSplash = new CsjMediationSplash();
            csjMediationSplash.createCsjSplash(LoadingActivity.this, MMkvManager.getAppIdConfig().getSplashAdId(),
                    new CsjSplashAdListener() {
                        @Override
                        public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onSplashLoadFail(CSJAdError csjAdError) {
                            loadingBox();
                        }

                        @Override
                        public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                            loadingBox();
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd splashAd, int type) {
                            loadingBox();
                        }
                    });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 2) {
            new ToBidSplash(MMkvManager.getAppIdConfig().getSplashAdId(), new LoadToBidSplashListens() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("LoadToBidSplashListens--onShow");
                }

                @Override
                public void onSuccess() {
                    Timber.d("LoadToBidSplashListens--onSuccess");
                    WaitDialog.dismiss();
                }

                @Override
                public void onClose() {
                    Timber.d("LoadToBidSplashListens--onClose");
                    loadingBox();
                }

                @Override
                public void onFail(String code, String message) {
                    Timber.d("LoadToBidSplashListens--onFail");
                    loadingBox();
                }
            });
        } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
            new TakuATSplashAd(MMkvManager.getAppIdConfig().getSplashAdId(), new LoadToBidSplashListens() {
                @Override
                public void onShow() {
                    splash_container.setVisibility(View.VISIBLE);
                    WaitDialog.dismiss();
                    Timber.d("LoadToBidSplashListens--onShow");
                }

                @Override
                public void onSuccess() {
                    Timber.d("LoadToBidSplashListens--onSuccess");
                    WaitDialog.dismiss();
                }

                @Override
                public void onClose() {
                    Timber.d("LoadToBidSplashListens--onClose");
                    loadingBox();
                }

                @Override
                public void onFail(String code, String message) {
                    Timber.d("LoadToBidSplashListens--onFail");
                    loadingBox();
                }
            },getActivity(),splash_container);
        } else {
            // The default branch follows the same three steps as showSplash, but the ad is shown
            // in a new child container added to splash_container rather than in splash_container
            // itself.
            LoadZyAdManager loadZyAdManager = new LoadZyAdManager();

            loadZyAdManager.setAdConfigSplash(getActivity(), MMkvManager.getAppIdConfig().getSplashAdId(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    LoadZyAdManager zyAdManager = new LoadZyAdManager();
                    zyAdManager.loadSplash(getActivity(), new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            // A fresh full-size container with a generated id is handed to the SDK
                            // here; it is added to splash_container in the activity layout.
                            FrameLayout container = new FrameLayout(getActivity());
                            container.setVisibility(View.VISIBLE);
                            container.setId(ClientMetadata.generateViewId());
                            ViewGroup.LayoutParams layoutParamsA = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            container.setLayoutParams(layoutParamsA);
                            splash_container.addView(container);
                            splash_container.setVisibility(View.VISIBLE);
                            LoadZyAdManager loadZyAdManager = new LoadZyAdManager();
                            loadZyAdManager.ShowSplash(getActivity(), container, new ZyGetAdListener() {
                                @Override
                                public void callAdShow(int i) {
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void callShowFail(int i, String s) {
                                    loadingBox();
                                }

                                @Override
                                public void callLoadFail(int i, String s) {
                                    loadingBox();
                                }

                                @Override
                                public void callAdClose() {
                                    loadingBox();
                                }
                            });

                        }

                        @Override
                        public void callLoadFail(int i, String s) {
                            loadingBox();
                        }
                    });

                }

                @Override
                public void callLoadFail(int i, String s) {
                    loadingBox();
                }
            });



        }
    }


    /**
     * Unlike goHome, it does not check the token; its callers reach it only after a login has been
     * confirmed or stored.
     */
    private void boxToHome() {
        WaitDialog.dismiss();
        goTabHome();
    }

    /**
     * Confirming stores the privacy acceptance before goZyLogin, so later launches go straight to
     * goZyLogin from initData.
     */
    private void privateDialog() {
        new PopPrivate().show(LoadingActivity.this, new PopPrivate.onPopListener() {
            @Override
            public void confirm(CustomDialog baseDialog) {
                MMkvManager.setAppIsPrivate(true);
                goZyLogin();
                baseDialog.dismiss();
            }
        });
    }

    /**
     * Manager for the JavaScript bridge, created in initLoadingWeb; its goHome callback opens the
     * home screen.
     */
    private JsCallBackManager mJsCallBackManager;
    /**
     * Created in initLoadingWeb before the AgentWeb builder runs, because getWebViewClient wraps
     * this field in a BridgeWebViewClient during that build.
     */
    private BridgeWebView mBridgeWebView;
    private void initLoadingWeb(String url) {
        String url2 = "";
        if (url.startsWith("http:") || url.startsWith("https:")) {
            url2 = url + "?host=" + MMkvManager.getHost() + "&packetname=" + AppConfig.getPackageName();
        } else {
            url2 = MMkvManager.getHost() + url + "?host=" + MMkvManager.getHost() + "&packetname=" + AppConfig.getPackageName();
        }
        // Must be assigned before the builder chain below calls getWebViewClient, or the bridge
        // client would wrap a null view.
        mBridgeWebView = new BridgeWebView(this);
        AgentWeb agentWeb = AgentWeb.with(this)
                .setAgentWebParent(flLoadWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(getWebViewClient())
                .setWebChromeClient(getCommonWebChromeClient())
                .setPermissionInterceptor(mPermissionInterceptor)
                .setMainFrameErrorView(R.layout.layou_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .setWebView(mBridgeWebView)
                .createAgentWeb()
                .ready()
                .go(url2);
        // A black background behind the page, and media playback allowed without a user tap.
        agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(Color.BLACK);
        agentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);

        mJsCallBackManager = new JsCallBackManager(this, mBridgeWebView, new JsCallBackListener() {
            @Override
            public void goHome() {
                goTabHome();
            }

        });
    }

    /**
     * Returns false for every URL and permission set, so AgentWeb handles permission requests
     * itself and none are blocked here.
     */
    private final PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    /**
     * The bridge client gets the first chance at every navigation and claims any URL it
     * recognises; all others go to AgentWeb's default handling. onPageFinished is also passed on
     * to the bridge client.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {

            final BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This overload exists only from API 21, so the version check always passes when
                // the overload is called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (mBridgeWebViewClient.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                        return true;
                    }

                }
                return super.shouldOverrideUrlLoading(view, request);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mBridgeWebViewClient.onPageFinished(view, url);
            }

        };
    }

    /**
     * 显示加载进度的 WebChromeClient
     */
    private WebChromeClient getCommonWebChromeClient() {
        // Shows or updates the wait dialog with the current percent on each progress event, and
        // dismisses it once progress passes 99, which means at 100.
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WaitDialog.show("加载中 " + newProgress + " %");
                if (newProgress > 99) {
                    WaitDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        };
    }

    /**
     * Cannot be dismissed by tapping outside. "Close" kills the app, and "retry" runs initData
     * again from the start.
     */
    private void showDialogMsg(String mes) {
        new MessageDialog.Builder(LoadingActivity.this.getActivity())
                .setMessage(mes)
                .setConfirm("重新尝试?")
                .setCancel("关闭")
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        AppConfig.appKill();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        initData();
                    }
                })
                .show();

    }


    /**
     * An exact package-name match chooses the box home screen; any other package uses the standard
     * home screen. Either home screen receives the "open" extra only when it is non-blank.
     * finish() comes after the start so this screen leaves the back stack.
     */
    private void goTabHome() {
        if (AppUtils.getAppPackageName().equals("com.jinxuan.shijie")) {
            Timber.d( "goTabHome box1");
            if (getString(INTENT_KEY) != null && !StringUtils.isTrimEmpty(getString(INTENT_KEY))) {
                Timber.d( "goTabHome box2");
                TabHomeBoxActivity.start(this, getString(INTENT_KEY));
            } else {
                Timber.d( "goTabHome box3");
                startActivity(TabHomeBoxActivity.class);
            }
        } else {
            Timber.d( "goTabHome 1");
            if (getString(INTENT_KEY) != null && !StringUtils.isTrimEmpty(getString(INTENT_KEY))) {
                Timber.d( "goTabHome 2");
                TabHomeActivity.start(this, getString(INTENT_KEY));
            } else {
                Timber.d( "goTabHome 3");
                startActivity(TabHomeActivity.class);
            }
        }
       finish();
    }

    /**
     * Hides both the status bar and the navigation bar on the loading screen.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 隐藏状态栏和导航栏
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        super.initActivity();
    }

    @Override
    @Deprecated
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every resume, one second later. It reads the first clipboard item's text, parses it
     * as JSON into ClipboardBean and stores its pid. Text that is null or not valid JSON throws,
     * and the catch then clears the pid. An empty or missing clipboard leaves the stored pid
     * unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        if (clipData != null && clipData.getItemCount() > 0) {
                            String unescapedJsonString = clipData.getItemAt(0).getText().toString();
                            OAIDLoginApi.ClipboardBean bean = GsonFactory.getSingletonGson().fromJson(unescapedJsonString, OAIDLoginApi.ClipboardBean.class);
                            Timber.d("JsCallBackManager unescapedJsonString  : " + unescapedJsonString);
                            MMkvUserManager.setUserPid(bean.getPid());
                        } else {
                            Timber.d("JsCallBackManager unescapedJsonString  : " + "cc");
                        }

                    } else {
                        Timber.d("JsCallBackManager unescapedJsonString  : " + "null");
                    }

                } catch (Exception e) {
                    Timber.d("JsCallBackManager unescapedJsonString  : " + "Exception");
                    MMkvUserManager.setUserPid("");
                }
            }
        }, 1000);
    }

    /**
     * The empty body keeps the back key from leaving the loading screen.
     */
    @Override
    public void onBackPressed() {
        // 加载页屏蔽返回键
    }

    /**
     * Actual startup body, reached through GoZyLoginClosure.run when the permission aspect
     * proceeds. It registers the device identifier with the Application, sets up the ad SDKs, and
     * in onEnd dismisses the wait dialog. It then goes home when no splash ad id is configured,
     * and otherwise shows the splash.
     */
    static final void goZyLogin(LoadingActivity duActivity, JoinPoint joinPoint) {
        WaitDialog.show("启动中!");
        DeviceIdentifier.register(duActivity.getApplication());
        AdInitTask.getInstance().initAdnTask(new SdkInitListener() {
            @Override
            public void onEnd(SdkAppIdBean bean) {
                WaitDialog.dismiss();
                if (StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getSplashAdId())) {
                    duActivity.goHome();
                } else {
                    duActivity.showSplash();
                }
            }
        });
    }

    // <editor-fold desc="AspectJ">
    private static Annotation goZyLoginAnnotation;
    /**
     * Static descriptor of the goZyLogin method execution, built once in the static initializer.
     */
    private static JoinPoint.StaticPart goZyLoginJoinPoint;

    /**
     * Runs in the static block, so the join point exists before any instance can call goZyLogin.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LoadingActivity.java", LoadingActivity.class);
        goZyLoginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goZyLogin", "com.zensario.ahkh.ui.activity.LoadingActivity", "", "", "", "void"), 176);
    }

    static {
        initJoinPoints();
    }

    @Permissions({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_PHONE_STATE})
    private void goZyLogin() {
        try {
            JoinPoint makeJP = Factory.makeJP(goZyLoginJoinPoint, this, this);
            PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
            GoZyLoginClosure closure = new GoZyLoginClosure(new Object[]{this, makeJP});

            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkClosureAndJoinPoint(69648);

            // The annotation is looked up by reflection once and then cached in the static field
            // for later calls.
            Annotation annotation = goZyLoginAnnotation;

            if (annotation == null) {
                // The lookup with no parameter types matches only this private method; the static
                // overload has two parameters.
                annotation = LoadingActivity.class.getDeclaredMethod("goZyLogin", new Class[0]).getAnnotation(Permissions.class);
                goZyLoginAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Permissions) annotation);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Because generics are erased, the cast to T is unchecked and the original throwable is
     * rethrown without wrapping. The RuntimeException return type lets the caller write "throw
     * sneakyThrow(th)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    // </editor-fold>

}
