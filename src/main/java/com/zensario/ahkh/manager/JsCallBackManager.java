/*
 * Connects a web page in a BridgeWebView to native app features. The page sends JSON requests
 * through the single "diagnosisAction" handler, and the constructor's switch picks a private
 * method by the request's action; that method answers through the request's CallBackFunction via
 * send. Each request is parsed into the shared mJsCallBean field, which the chosen method and
 * every later asynchronous callback read, so a callback sees whatever request arrived most
 * recently. A second path, callJsBack and callJsBackError, pushes results to the page's
 * "getResult" handler instead; it carries parse errors, SDK start-up results and step-service
 * state. Ad actions branch on the stored app-id configuration's ad style, 0 to 3, and each style
 * drives a different loader but reports the same showAdState codes: 0 for failure, 2 for a
 * verified reward, 3 for a close.
 */
package com.zensario.ahkh.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.nativead.api.ATNativeView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.czhj.sdk.common.ClientMetadata;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.turingfd.sdk.tianyu.ITuringDeviceInfoProvider;
import com.tencent.turingfd.sdk.tianyu.ITuringPkgProvider;
import com.tencent.turingfd.sdk.tianyu.ITuringPrivacyPolicy;
import com.tencent.turingfd.sdk.tianyu.TuringSDK;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.Permissions;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.JsCallAppPageBean;
import com.zensario.ahkh.bean.JsCallBean;
import com.zensario.ahkh.bean.RewardBean;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.gromore.draw.TakuNative;
import com.zensario.ahkh.eggad.gromore.draw.ToBidNative;
import com.zensario.ahkh.eggad.gromore.feed.CsjFeedAdListener;
import com.zensario.ahkh.eggad.gromore.feed.CsjMediationFeed;
import com.zensario.ahkh.eggad.gromore.insert.CsjInsertAdListener;
import com.zensario.ahkh.eggad.gromore.insert.CsjMediationInsert;
import com.zensario.ahkh.eggad.gromore.insert.LoadTakuInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.LoadToBidInsertListens;
import com.zensario.ahkh.eggad.gromore.insert.TakuTTInManagerHolder;
import com.zensario.ahkh.eggad.gromore.insert.ToBidInterstitial;
import com.zensario.ahkh.eggad.gromore.reward.CsjMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.CsjRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.TakuReward;
import com.zensario.ahkh.eggad.gromore.reward.TakuRewardAdListener;
import com.zensario.ahkh.eggad.gromore.reward.ToBidMediationReward;
import com.zensario.ahkh.eggad.gromore.reward.ToBidRewardAdListener;
import com.zensario.ahkh.eggad.gromore.splash.CsjMediationSplash;
import com.zensario.ahkh.eggad.gromore.splash.CsjSplashAdListener;
import com.zensario.ahkh.eggad.gromore.splash.LoadToBidSplashListens;
import com.zensario.ahkh.eggad.gromore.splash.TakuATSplashAd;
import com.zensario.ahkh.eggad.gromore.splash.ToBidSplash;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.ShowAdManager;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adinit.AdInitTask;
import com.zensario.ahkh.eggad.zyn.task.adv.AdOther;
import com.zensario.ahkh.eggad.zyn.task.listener.SdkInitListener;
import com.zensario.ahkh.http.api.GetAddErrorApi;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.api.UpLoadApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.other.GlideEngine;
import com.zensario.ahkh.other.PackageUtils;
import com.zensario.ahkh.other.PermissionCallback;
import com.zensario.ahkh.step.UpdateUiCallBack;
import com.zensario.ahkh.step.service.StepService;
import com.zensario.ahkh.step.tool.StepCountModeDispatcher;
import com.zensario.ahkh.tool.um.Platform;
import com.zensario.ahkh.tool.um.UmClient;
import com.zensario.ahkh.tool.um.UmengLogin;
import com.zensario.ahkh.ui.activity.JsToActivity;
import com.zensario.ahkh.ui.dialog.DownLoadAppDialog;
import com.zensario.ahkh.ui.dialog.DownLoadLifeFileListener;
import com.zensario.ahkh.ui.dialog.DownLoadNewAppDialog;
import com.zensario.ahkh.ui.dialog.DownLoadOpenListener;
import com.zensario.ahkh.ui.dialog.FaceDialog;
import com.zensario.ahkh.ui.dialog.MessageDialog;
import com.zensario.ahkh.ui.dialog.PopPrivate;
import com.zensario.ahkh.ui.dialog.UpdateDialog;
import com.zensario.ahkh.widget.view.SmartTextView;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements HandlerAction so that send can hand each reply to post as a Runnable. One instance
 * serves one activity and its web view, and the host passes in the listener that goHome calls.
 */
public final class JsCallBackManager implements HandlerAction {
    /**
     * Serves both directions: its "diagnosisAction" handler receives every request, and its
     * "getResult" handler receives pushed results. onDestroy destroys it.
     */
    private final BridgeWebView mBridgeWebView;

    // js 回调参数
    private JsCallBean mJsCallBean;

    // 每次调用对应的 jsTag
    private final Map<CallBackFunction, Object> mJsTags = Collections.synchronizedMap(new WeakHashMap<>());

    private String pageKey;

    private String mCertifyId;

    /**
     * Used as the context for intents, dialogs and package queries, and cast to LifecycleOwner for
     * every EasyHttp request. The activity must therefore implement LifecycleOwner, or showReward,
     * showTakuError and putImage throw ClassCastException.
     */
    private final Activity mActivity;

    /**
     * Reward result of the current rewarded ad. showCsjReward resets it to "", the SDK's reward
     * callback sets it, and each close handler reads it to pick showAdState 2 over 3.
     */
    private String transId;
    /**
     * Set only once the bound service connects. stepCount reports "0" while it is still null.
     */
    private StepService stepService;
    boolean isFirstIn;
    //在Activity中得到Binder
    private final ServiceConnection conn = new ServiceConnection() {
        // Runs after initStep's bindService connects. It keeps the service instance taken from the
        // StepBinder, then pushes action initStep with initStepState "1" to getResult. The update
        // callback registered afterwards is empty, so step counts reach the page only when it asks
        // through the stepCount action.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stepService = ((StepService.StepBinder) service).getService();
            Map<String, Object> map1 = new HashMap<>();
            map1.put("action", "initStep");
            map1.put("initStepState", "1");
            callJsBack(map1);
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {

                }
            });
        }

        // The platform calls this when the service's connection is lost, not on a normal unbind.
        // It pushes initStepState "0", and stepService keeps its last reference.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("action", "initStep");
            map1.put("initStepState", "0");
            callJsBack(map1);
        }
    };
    /**
     * Holds the result of bindService. True means the binding request was accepted, not that
     * onServiceConnected has already run.
     */
    private boolean isBind = false;
    private JsCallBackListener jsCallBackListener;

    /**
     * Registers the one bridge handler; nothing else runs until the page calls "diagnosisAction".
     * The activity and web view must stay alive while callbacks are pending, because ad, dialog
     * and HTTP listeners keep using them after a request's method returns.
     */
    public JsCallBackManager(Activity activity, BridgeWebView bridgeWebView, JsCallBackListener jsCallBackListener) {
        this.jsCallBackListener = jsCallBackListener;
        mActivity = activity;
        mBridgeWebView = bridgeWebView;

        mBridgeWebView.registerHandler("diagnosisAction", new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                // Every request takes this path: parse the data into mJsCallBean, record its jsTag
                // for this function, then dispatch on the action. Any exception thrown during
                // dispatch ends in the empty catch below, and the page gets no reply for that
                // request.
                try {
                    Timber.d("JsCallBackManager json received");
                    // Gson returns null for null or empty input, which is answered with "10001"
                    // through getResult. Malformed JSON makes Gson throw, and that exception goes
                    // to the empty catch, so no error reply is sent.
                    mJsCallBean = GsonFactory.getSingletonGson().fromJson(data, JsCallBean.class);
                    if (mJsCallBean == null) {
                        callJsBackError("10001");
                        return;
                    }
                    // Stored before the action check, so even a request with no action keeps its
                    // tag. The map's weak keys let an entry drop once the bridge no longer
                    // references the function, which lets send find the right tag for late
                    // callbacks.
                    mJsTags.put(function, mJsCallBean.getJsTag());
                    // "10002" covers a parsed object without an action. An action that no case
                    // below matches falls through with no reply at all.
                    if (mJsCallBean.getAction() == null) {
                        callJsBackError("10002");
                        return;
                    }

                    switch (mJsCallBean.getAction()) {
                        // 退出登录
                        case "loginOut":
                            // Clears the stored user and restarts the app, so the page receives no
                            // reply.
                            MMkvUserManager.clearUser();
                            AppConfig.appRestart();

                            break;
                        //退出App
                        case "exitApp":
                            // Kills the app process through AppConfig; no reply.
                            AppConfig.appKill();
                            break;
                        case "reApp":
                            AppConfig.appRestart();
                            break;
                        case "getAppInfo": {
                            // Replies with this app's version code, version name, package name and
                            // display name.
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("action", "getAppInfo");
                            map1.put("appVersionCode", AppUtils.getAppVersionCode());
                            map1.put("appVersionName", AppUtils.getAppVersionName());
                            map1.put("appPackageName", AppUtils.getAppPackageName());
                            map1.put("appName", AppUtils.getAppName());
                            send(map1, function);
                        }
                        break;
                        case "getUniqueDeviceId":
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("action", "getUniqueDeviceId");
                            // The reply key repeats the action name, as the page expects for this
                            // action.
                            map1.put("getUniqueDeviceId", AppConfig.getUniqueDeviceId());
                            send(map1, function);
                            break;
                        case "openBoxGetUniqueDeviceId":
                            String openAppUrl = "jingxuanshijie://" + mJsCallBean.getAppPackName() + ":8888/getid" + "?appPacketName=" + AppConfig.getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(openAppUrl));
                            mActivity.startActivity(intent);
                            break;
                        case "openBoxGetUniqueDeviceIdOld":
                            // Older variant of the link above. It uses path open and the query key
                            // packetname, filled from AppUtils' package name.
                            String openAppUrl1 = "jingxuanshijie://" + mJsCallBean.getAppPackName() + ":8888/open" + "?packetname=" + AppUtils.getAppPackageName();
                            Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(openAppUrl1));
                            mActivity.startActivity(intent1);
                            break;
                        //清理所有缓存
                        case "clearAllCache":
                            // Clears caches through CacheDataManager; no reply.
                            CacheDataManager.clearAllCache(mActivity);
                            break;
                        // clearApplicationUserData wipes this app's data, and the platform then
                        // kills the app, so nothing after it runs and no reply arrives.
                        case "clearAllData":
                            ((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE))
                                    .clearApplicationUserData();
                            break;
                        case "getStringValue": {
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("action", "getStringValue");
                            if (MMkvManager.getStringToJs(mJsCallBean.getKey()).contains("https")) {
                                map2.put("getStringValue", MMkvManager.getStringToJs(mJsCallBean.getKey()) + "/");
                            } else {
                                map2.put("getStringValue", MMkvManager.getStringToJs(mJsCallBean.getKey()));
                            }

                            send(map2, function);
                        }
                        break;
                        case "setStringValue":
                            // Stores the value with no reply. When the key is user_token, the
                            // global EasyHttp "token" header is re-added from
                            // MMkvUserManager.getUserToken(), so later requests carry the current
                            // token.
                            MMkvManager.saveStringToJs(mJsCallBean.getKey(), mJsCallBean
                                    .getValueString());
                            if (StringUtils.equals(mJsCallBean.getKey(), "user_token")) {
                                EasyConfig.getInstance()
                                        .addHeader("token", MMkvUserManager.getUserToken());
                            }
                            break;
                        case "setIntValue":
                            // Stores an int with no reply.
                            MMkvManager.saveIntToJs(mJsCallBean.getKey(), mJsCallBean
                                    .getValueInt());
                            break;
                        case "getIntValue":
                            Map<String, Object> map3 = new HashMap<>();
                            // The int reply reuses action and key "getStringValue", as the boolean
                            // reply does below. The page therefore reads all three getters from
                            // the same key.
                            map3.put("action", "getStringValue");
                            map3.put("getStringValue", MMkvManager.getIntToJs(mJsCallBean.getKey()));
                            send(map3, function);
                            break;
                        case "setBooleanValue":
                            MMkvManager.saveBooleanToJs(mJsCallBean.getKey(), mJsCallBean
                                    .isValueBoolean());
                            break;
                        case "getBooleanValue":

                            Map<String, Object> map4 = new HashMap<>();

                            map4.put("action", "getStringValue");
                            map4.put("getStringValue", MMkvManager.getBooleanToJs(mJsCallBean.getKey()));
                            send(map4, function);
                            break;
                        case "delKeyToValue":
                            // Removes the key with no reply.
                            MMkvManager.delMmkvToJs(mJsCallBean.getKey());
                            break;
                        case "showAlert":
                            // The dialog and ad actions pass on function so that their listeners
                            // can reply once the user or the ad SDK finishes, often long after
                            // this handler has returned.
                            showAlert(function);
                            break;
                        case "showAdAlert":
                            showAdAlert(function);
                            break;
                        case "showAds":
                            showAds(function);
                            break;
                        case "showSplash":
                            showSplash(function);
                            break;
                        case "showReward":

                            showReward(function);
                            break;
                        case "showInterstitial":
                            showInterstitial(function);
                            break;
                        case "uninstallApp":
                            Timber.d("卸载包名：" + mJsCallBean.getAppPackName());
                            // isSpace is true for null or whitespace-only names, and such a
                            // request ends here without a reply. A valid name starts the system
                            // uninstall flow, also without a reply.
                            if (StringUtils.isSpace(mJsCallBean.getAppPackName())) {
                                return;
                            }
                            AppUtils.uninstallApp(mJsCallBean.getAppPackName());
                            break;

                        case "openAppToPacketName":
                            openAppToPacketName(function);
                            break;
                        case "saveScreenShot":
                            saveScreenShot(function);
                            break;
                        case "openUrlToBrowser":
                            // Hands the URL to whatever app handles ACTION_VIEW; no reply.
                            Intent h5Intent = new Intent();
                            h5Intent.setAction("android.intent.action.VIEW");
                            h5Intent.setData(Uri.parse(mJsCallBean.getUrl()));
                            mActivity.startActivity(h5Intent);
                            break;
                        // 跳转到 activity 显示对应fragment
                        case "openActivity":
                            // When either this app's package or the stored box app package is
                            // com.jinxuan.shijie, a request for AdPageFragment opens
                            // AdPageBoxFragment instead. All other class names, and all other
                            // apps, open the requested class as is, with the title, class id and
                            // title flag passed through unchanged.
                            if (AppUtils.getAppPackageName().equals("com.jinxuan.shijie")
                                    || MMkvManager.getBoxAppPacketName()
                                    .equals("com.jinxuan.shijie")) {
                                if (StringUtils.equals("AdPageFragment", mJsCallBean
                                        .getClassName())) {
                                    JsToActivity.start(mActivity, "AdPageBoxFragment", mJsCallBean
                                            .getShowName(), mJsCallBean.getClassId(), mJsCallBean
                                            .isShowTitle());
                                } else {
                                    JsToActivity.start(mActivity, mJsCallBean.getClassName(),
                                            mJsCallBean.getShowName(), mJsCallBean.getClassId(),
                                            mJsCallBean.isShowTitle());
                                }

                            } else {
                                JsToActivity.start(mActivity, mJsCallBean.getClassName(),
                                        mJsCallBean.getShowName(), mJsCallBean.getClassId(),
                                        mJsCallBean.isShowTitle());
                            }

                            break;
                        case "checkAppsIsInstall":
                            checkAppsIsInstall(function);
                            break;
                        case "installAppByPacketName":
                            // Installs the APK found at the download path for getDownloadName. The
                            // package name in the request is not used here, and no reply is sent.
                            AppUtils.installApp(AppConfig.getDownloadPath(mJsCallBean
                                    .getDownloadName()));
                            break;
                        case "downloadApp":
                            downloadApp(function);
                            break;
                        case "allDownloadApp":
                            downloadAllAppNew(function);
                            break;
                        case "isAppDownloadComplete":
                            isAppDownloadComplete(function);
                            break;
                        case "openBoxApp":
                            // openBoxApp and openAppToPage only start intents and send no reply.
                            openBoxApp();
                            break;
                        case "openAppPage":
                            openAppToPage();
                            break;
                        case "wxAuth":
                            wxAuth(function);
                            break;
                        case "getOaid":
                            getDevOaid(function);
                            break;
                        case "getBoxUniqueDeviceId":
                            getBoxAppId(function);
                            break;
                        case "toPermissions":
                            toPermissions(function);
                            break;
                        case "privateDialog":
                            privateDialog(function);
                            break;
                        case "upApp":
                            doUpDataApp(function);
                            break;
                        case "goHome":

                            goHome();
                            break;
                        case "getDeviceIds":
                            getDevicesIds(function);
                            break;
                        case "sendMaiDian":
                            sendMaiDian(function);
                            break;
                        case "openImagePicker":
                            openImagePicker(function);
                            break;
                        case "initSdks":
                            initAds(function);
                            break;
                        case "initStep":
                            // Binding results reach the page later through conn's getResult
                            // pushes, not through this request's function.
                            initStep();
                            break;
                        case "stepCount":
                            stepCount(function);
                            break;
                        case "isSupportStepCountSensor":
                            doSupportStepCountSensor(function);
                            break;
                        case "closePage":
                            // Finishes the host activity; no reply.
                            mActivity.finish();
                            break;
                    }
                } catch (final Exception e) {
                }
            }
        });
    }

    /**
     * Opens the gallery for one image, with the camera tile shown and images drawn by GlideEngine.
     * A picked image goes through zipPicture and then putImage, so the final reply comes from the
     * upload. A cancel replies callJsError "0" straight away.
     */
    private void openImagePicker(CallBackFunction function) {
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(true)
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // onResult Callback
                        if (result == null || result.isEmpty() || result.get(0)
                                .getPath() == null) {
                            return;
                        }
                        // The wait dialog stays up through compression and upload, until a
                        // TipDialog from a later step replaces it.
                        WaitDialog.show("请等待");
                        zipPicture(result.get(0)
                                .getPath(), function);
                    }

                    @Override
                    public void onCancel() {
                        Map<String, Object> map4 = new HashMap<>();
                        map4.put("action", "openImagePicker");
                        map4.put("callJsError", "0");
                        send(map4, function);
                    }
                });
    }

    /**
     * Parses the picked path as a Uri, converts it to a File, compresses it with Luban and passes
     * the output to putImage. ignoreBy(100) leaves images of 100 KB or less uncompressed, since
     * Luban measures in KB, so a 60 KB photo is uploaded as is.
     */
    private void zipPicture(String path, CallBackFunction function) {
        File imageFile = UriUtils.uri2File(Uri.parse(path));
        Luban.with(mActivity)

                .load(imageFile)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for ".gif" files in any letter case,
                        // so Luban leaves those files uncompressed. Every other path is
                        // compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase()
                                .endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Replaces the earlier wait text once Luban actually starts.
                        WaitDialog.show("图片压缩中");
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(File file) {
                        // The reply for a successful compression comes from putImage after the
                        // upload.
                        putImage(file, function);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure replies callJsError "0" first, then shows an error
                        // tip over the wait dialog.
                        Map<String, Object> map4 = new HashMap<>();
                        map4.put("action", "openImagePicker");
                        map4.put("callJsError", "0");
                        send(map4, function);
                        TipDialog.show("图片压缩失败!", WaitDialog.TYPE.ERROR);
                    }
                })
                .launch();
    }

    /**
     * Registers DeviceIdentifier and initializes UmClient on every call before the login, then
     * requires the package com.tencent.mm to be installed. Every outcome replies with action
     * wxAuth: callJsError "1" with auth_code on success, or "0" with errorMsg otherwise, each
     * followed by a toast and a tip dialog.
     */
    private void wxAuth(CallBackFunction function) {
        DeviceIdentifier.register(AppConfig.getApp());
        UmClient.init(mActivity.getApplication(), AppConfig.isLogEnable());
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            try {
                WaitDialog.show("登录授权中!");
                //授权登陆
                UmClient.login(mActivity, Platform.WECHAT, new UmengLogin.OnLoginListener() {
                    @SuppressLint({"HardwareIds", "MissingPermission"})
                    @Override
                    public void onSucceed(Platform platform, UmengLogin.LoginData data) {

                        // auth_code is sent as a JSON string rather than a nested object, so the
                        // page must parse it a second time. It holds the login profile and token,
                        // plus this device's unique id, Android id and stored OAID.
                        Map<String, Object> param = new HashMap<>();
                        param.put("name", data.getName());
                        param.put("gender", data.getSex());
                        param.put("uid", data.getId());
                        param.put("headimgurl", data.getAvatar());
                        param.put("accessToken", data.getToken());
                        param.put("unionid", data.getUnionid());
                        param.put("openid", data.getOpenid());
                        param.put("getUniqueDeviceId", AppConfig.getUniqueDeviceId());
                        param.put("getAndroidId", AppConfig.getAndroidId());
                        param.put("getOaid", MMkvUserManager.getUserOAID());
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("action", "wxAuth");
                        map1.put("auth_code", GsonFactory.getSingletonGson()
                                .toJson(param));
                        map1.put("callJsError", "1");

                        send(map1, function);
                        TipDialog.show("微信授权成功!", WaitDialog.TYPE.SUCCESS);
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {

                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("action", "wxAuth");
                        map1.put("callJsError", "0");
                        // t.getMessage() can be null, and then errorMsg is sent as null.
                        map1.put("errorMsg", t.getMessage());
                        send(map1, function);
                        PopTip.show("微信登录模块异常 ：" + t.getMessage());
                        TipDialog.show("微信授权失败!", WaitDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        PopTip.show("第三方登录取消：");
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("action", "wxAuth");
                        map1.put("callJsError", "0");
                        map1.put("errorMsg", "第三方登录取消");
                        send(map1, function);
                        TipDialog.show("微信授权失败!", WaitDialog.TYPE.ERROR);
                    }

                });

            } catch (Exception e) {
                // Catches only exceptions thrown while the login is being started. Failures that
                // happen later arrive through onError.
                Map<String, Object> map1 = new HashMap<>();
                map1.put("action", "wxAuth");
                map1.put("callJsError", "0");
                map1.put("errorMsg", e.getMessage());
                send(map1, function);
                PopTip.show("微信登录模块异常 ：" + e.getMessage());
                TipDialog.show("微信登录模块异常!", WaitDialog.TYPE.ERROR);
            }
        } else {
            // When the package is missing, no login is attempted; the page gets errorMsg "微信未安装"
            // and the user sees a warning.
            Map<String, Object> map1 = new HashMap<>();
            map1.put("action", "wxAuth");
            map1.put("callJsError", "0");
            map1.put("errorMsg", "微信未安装");
            send(map1, function);
            PopTip.show("微信 没有安装!");
            TipDialog.show("微信未安装!", WaitDialog.TYPE.WARNING);
        }
    }

    /**
     * 获取oaid
     */
    private void getDevicesIds(CallBackFunction function) {
        // Fetches an OAID only when none is stored or the stored one is blank. The reply then
        // reads the stored value right after the fetch starts, so if the getter reports later,
        // only a later request sees the new OAID. Errors store "", which keeps the next call
        // retrying.
        if (StringUtils.isTrimEmpty(MMkvUserManager.getUserOAID())) {
            try {
                DeviceID.getOAID(AppConfig.getApp(), new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        MMkvUserManager.setUserOAID(result);

                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                        MMkvUserManager.setUserOAID("");

                    }
                });
            } catch (Exception e) {
                MMkvUserManager.setUserOAID("");
            }
        }
        // Besides the ids, the reply carries the stored pid from MMkvUserManager.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "getDeviceIds");
        map.put("getUniqueDeviceId", AppConfig.getUniqueDeviceId());
        map.put("getAndroidId", AppConfig.getAndroidId());
        map.put("getOaid", MMkvUserManager.getUserOAID());
        map.put("getPid", MMkvUserManager.getUserPid());
        send(map, function);
    }


    private void goHome() {
        // Delegates to the host's listener; no reply.
        jsCallBackListener.goHome();
    }

    /**
     * Shows the update dialog filled from the request's version name, force flag, log and download
     * URL. Only the close button replies here, with alertLeftClick "1" and alertRightClick "0";
     * the dialog's other paths send nothing to the page from this class.
     */
    private void doUpDataApp(CallBackFunction function) {
        new UpdateDialog.Builder(mActivity)

                // 版本名
                .setVersionName(mJsCallBean.getDownVersionName())
                // 是否强制更新
                .setForceUpdate(mJsCallBean.getDownEnforce())
                // 更新日志
                .setUpdateLog(mJsCallBean.getDownLog())
                // 下载 url
                .setDownloadUrl(mJsCallBean.getDownloadUrl())
                .setOnClickListener(R.id.tv_update_close,
                        new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {

                                Map<String, Object> map = new HashMap<>();
                                map.put("action", "upApp");
                                map.put("alertLeftClick", "1");
                                map.put("alertRightClick", "0");
                                send(map, function);
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    private void faceDialog(CallBackFunction function) {

        //             启动人脸识别
        new FaceDialog().show(mActivity, new FaceDialog.onPopListener() {
            @Override
            public void confirm(CustomDialog dialog) {

            }
        });
    }

    private void privateDialog(CallBackFunction function) {

        // Replies privateDialog "1" only when the user confirms, and the dialog is dismissed after
        // the reply is posted. Closing it any other way sends nothing.
        new PopPrivate().show(mActivity, new PopPrivate.onPopListener() {
            @Override
            public void confirm(CustomDialog dialog) {
                Map<String, Object> map = new HashMap<>();
                map.put("action", "privateDialog");
                map.put("privateDialog", "1");
                send(map, function);
                dialog.dismiss();
            }
        });
    }

    private void toPermissions(CallBackFunction function) {
        XXPermissions permissions = XXPermissions.with(mActivity);
        // The request's data is a comma-separated permission list, so
        // "android.permission.CAMERA,android.permission.RECORD_AUDIO" becomes two permissions. The
        // parts are not trimmed, and a null data string throws into the dispatcher's empty catch.
        permissions.permission(mJsCallBean.getData().split(","));
        permissions.request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Reports the granted permissions as a JSON array string, together with whether
                // all requested permissions were granted.
                Map<String, Object> map = new HashMap<>();
                map.put("action", "toPermissions");
                map.put("toPermissions", GsonFactory.getSingletonGson()
                        .toJson(permissions));
                map.put("toAllGranted", all);

                send(map, function);
            }

            @Override
            public void onDenied(List<String> permissions, boolean all) {

                // Reports the denied permissions. toAllGranted is always false here, whatever the
                // library passes in all.
                Map<String, Object> map = new HashMap<>();
                map.put("action", "toPermissions");
                map.put("toPermissions", GsonFactory.getSingletonGson()
                        .toJson(permissions));
                map.put("toAllGranted", false);

                send(map, function);
            }
        });
    }

    private void getDevOaid(CallBackFunction function) {

        // Unlike getDevicesIds, this always starts a fresh OAID fetch. The reply then carries
        // whatever OAID is stored at that moment, which may still be the previous value if the
        // getter reports later.
        try {
            DeviceID.getOAID(AppConfig.getApp(), new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    MMkvUserManager.setUserOAID(result);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    MMkvUserManager.setUserOAID("");
                }
            });
        } catch (Exception e) {
            MMkvUserManager.setUserOAID("");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("action", "getOaid");
        map.put("getOaid", MMkvUserManager.getUserOAID());
        send(map, function);

    }

    private void getBoxAppId(CallBackFunction function) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "getBoxUniqueDeviceId");
        if (StringUtils.isTrimEmpty(MMkvUserManager.getBoxUniqueDeviceId())) {
            Uri content = Uri.parse("content://" + mJsCallBean.getAppPackName() + ".provider/sharedstring");
            Cursor resultCursor = null;
            try {
                resultCursor = mActivity.getContentResolver().query(content, null, null, null,
                        null);

                if (resultCursor != null) {
                    if (resultCursor.moveToFirst()) {
                        @SuppressLint("Range") String result =
                                resultCursor.getString(resultCursor.getColumnIndex("shared_string"));
                        MMkvUserManager.setBoxUniqueDeviceId(result);

                    } else {
                        MMkvUserManager.setBoxUniqueDeviceId("");
                    }

                } else {
                    MMkvUserManager.setBoxUniqueDeviceId("");
                }
            } catch (Exception e) {
                MMkvUserManager.setBoxUniqueDeviceId("");
            } finally {
                // Closes the cursor on every path, including after an exception.
                if (resultCursor != null) {

                    resultCursor.close();
                }
            }
        }

        map.put("getBoxUniqueDeviceId", MMkvUserManager.getBoxUniqueDeviceId());
        send(map, function);
    }

    //原生dialog
    private void showAlert(CallBackFunction function) {
        // Plain message dialog with no ad; see showDialogMsg.
        showDialogMsg(function);
    }

    //广告dialog
    private void showAdAlert(CallBackFunction function) {
        // Without a native ad id this falls back to the plain dialog. Otherwise a full-screen
        // dialog built from ad_show_msg shows the message with an ad. Both forms reply with action
        // "showAlert", so the page handles them alike.
        if (StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getNativeAdId())) {
            showDialogMsg(function);
        } else {
            FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show_msg) {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    ATNativeView nativeView = v.findViewById(R.id.native_ad_view_top);
                    View selfRenderView = v.findViewById(R.id.native_selfrender_view_red);
                    FrameLayout adDialogShow = v.findViewById(R.id.adDialogShow);
                    SmartTextView dialogCancel = v.findViewById(R.id.dialogCancel);
                    AppCompatTextView dialogConfirm = v.findViewById(R.id.dialogConfirm);
                    AppCompatTextView dialogMessage = v.findViewById(R.id.dialogMessage);
                    ImageView close = v.findViewById(R.id.close);
                    // The close icon is hidden, which leaves the two buttons as the controls that
                    // reply.
                    close.setVisibility(View.GONE);
                    // Each text replaces the layout's default only when it is non-blank; null or
                    // whitespace keeps the default.
                    if (mJsCallBean.getAlertMsg() != null) {
                        if (!StringUtils.isTrimEmpty(mJsCallBean.getAlertMsg())) {
                            dialogMessage.setText(mJsCallBean.getAlertMsg());
                        }
                    }

                    if (mJsCallBean.getAlertRightText() != null) {
                        if (!StringUtils.isTrimEmpty(mJsCallBean.getAlertRightText())) {
                            dialogConfirm.setText(mJsCallBean.getAlertRightText());
                        }
                    }

                    if (mJsCallBean.getAlertLeftText() != null) {
                        if (!StringUtils.isTrimEmpty(mJsCallBean.getAlertLeftText())) {
                            dialogCancel.setText(mJsCallBean.getAlertLeftText());
                        }
                    }
                    dialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Left button: alertLeftClick "1", alertRightClick "0", then the
                            // dialog closes.
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showAlert");
                            map.put("alertLeftClick", "1");
                            map.put("alertRightClick", "0");
                            send(map, function);
                            dialog.dismiss();
                        }
                    });

                    dialogConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Right button: the flags are reversed, then the dialog closes.
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showAlert");
                            map.put("alertLeftClick", "0");
                            map.put("alertRightClick", "1");
                            send(map, function);
                            dialog.dismiss();
                        }
                    });
                    //加载头部广告
                    ShowAdManager.getInstance()
                            .loadAndShowAD(false, mActivity, MMkvManager.getAppIdConfig()
                                    .getNativeAdId(), adDialogShow, true, false, null, new KhAdLoadListens() {

                            });
                    // After the ShowAdManager load above, a second load follows by ad style. Style
                    // 0 runs LoadZyAdManager's config, load and show steps, each on a new instance
                    // and each started only from the previous step's success. Styles 1 and 2 fill
                    // adDialogShow. Style 3 renders into nativeView and selfRenderView instead.
                    // Any other style adds nothing beyond the first load.
                    if (MMkvManager.getAppIdConfig()
                            .getAppAdStyle() == 0) {
                        LoadZyAdManager loadZyAd = new LoadZyAdManager();
                        loadZyAd.setAdConfigFeed(mActivity, MMkvManager.getAppIdConfig()
                                .getNativeAdId(), new ZyLoadAdListener() {
                            @Override
                            public void callLoadSuccess() {
                                LoadZyAdManager feedAd = new LoadZyAdManager();
                                feedAd.loadFeed(mActivity, new ZyLoadAdListener() {
                                    @Override
                                    public void callLoadSuccess() {
                                        LoadZyAdManager showAd = new LoadZyAdManager();
                                        showAd.ShowFeed(mActivity, adDialogShow, new ZyGetAdListener() {
                                        });
                                    }
                                });
                            }
                        });
                    } else if (MMkvManager.getAppIdConfig()
                            .getAppAdStyle() == 1) {
                        new CsjMediationFeed().createCsjFeedAuto(mActivity, MMkvManager.getAppIdConfig()
                                        .getNativeAdId(),
                                adDialogShow, new CsjFeedAdListener() {
                                });
                    } else if (MMkvManager.getAppIdConfig()
                            .getAppAdStyle() == 2) {
                        // The ToBid and Taku branches take the top activity from ActivityUtils
                        // rather than mActivity.
                        new ToBidNative().ToBidNativeAuto(ActivityUtils.getTopActivity(),
                                MMkvManager.getAppIdConfig()
                                        .getNativeAdId(), adDialogShow);
                    } else if (MMkvManager.getAppIdConfig().getAppAdStyle() == 3) {
                        new TakuNative().loadAd(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig()
                                .getNativeAdId(), nativeView, selfRenderView);
                    }

                }
            });
        }
    }

    private void showDialogMsg(CallBackFunction function) {
        // A blank left text is turned into null, so no cancel label is passed; whether the dialog
        // is cancelable comes from the request. Cancel replies alertLeftClick "1", and confirm
        // replies alertRightClick "1".
        new MessageDialog.Builder(mActivity).setMessage(mJsCallBean.getAlertMsg())
                .setConfirm(mJsCallBean.getAlertRightText())
                .setCancel(StringUtils.isTrimEmpty(mJsCallBean.getAlertLeftText()) ? null : mJsCallBean
                        .getAlertLeftText())
                .setCancelable(mJsCallBean.isAlertCancelable())
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "showAlert");
                        map.put("alertLeftClick", "1");
                        map.put("alertRightClick", "0");
                        send(map, function);
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "showAlert");
                        map.put("alertLeftClick", "0");
                        map.put("alertRightClick", "1");
                        send(map, function);
                    }
                })
                .show();
    }

    //显示广告
    private void showAds(CallBackFunction function) {
        // Delegates to ShowAdManager with the request's reward flag and ad id, and no container.
        // The page hears showAdState 0 with errorCode and errorMsg on failure, or 3 with the ad's
        // bidding data as JSON on close. A successful load on its own sends nothing.
        ShowAdManager.getInstance()
                .loadAndShowAD(mJsCallBean.isShowAdReward(), mActivity, mJsCallBean
                        .getAdId(), null, false, false, null, new KhAdLoadListens() {
                    @Override
                    public void success(Object bean, int platform) {

                    }

                    @Override
                    public void onError(int error, String msg) {
                        Timber.d("showAds onError");

                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "showAds");
                        map.put("showAdState", 0);
                        map.put("adTag", mJsCallBean.getAdTag());
                        map.put("errorCode", error);
                        map.put("errorMsg", msg);
                        send(map, function);
                    }

                    @Override
                    public void onAdClose(AdBiddingBean adBean) {
                        Timber.d("showAds onAdClose");
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "showAds");
                        map.put("showAdState", 3);
                        map.put("showAdData", GsonFactory.getSingletonGson()
                                .toJson(adBean));
                        map.put("adTag", mJsCallBean.getAdTag());

                        send(map, function);
                    }
                });

    }

    //开屏广告
    private void showSplash(CallBackFunction function) {
        //塔库
        if (MMkvManager.getAppIdConfig()
                .getAppAdStyleTaku() == 1) {
            // getAppAdStyleTaku is checked first: 1 selects Taku and 2 selects ToBid, and only
            // when it is neither does getAppAdStyle choose from 0 to 3. Every branch replies
            // showAdState 0 on failure and 3 on close, and none sends a state for the ad being
            // shown. Here a full-screen FrameLayout with a fresh id is added over the activity's
            // content to hold the splash.
            FrameLayout view = new FrameLayout(mActivity);
            view.setId(View.generateViewId());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(view, layoutParams);
            new TakuATSplashAd(mJsCallBean.getAdId(),
                    new LoadToBidSplashListens() {
                        @Override
                        public void onSuccess() {
                            Timber.d("LoadToBidSplashListens--onSuccess");
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onShow() {
                            // The container becomes visible only when the ad shows; close and
                            // failure hide it again, but it stays attached to the content view.
                            view.setVisibility(View.VISIBLE);
                            WaitDialog.dismiss();
                            Timber.d("LoadToBidSplashListens--onShow");
                        }

                        @Override
                        public void onClose() {
                            Timber.d("LoadToBidSplashListens--onClose");
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 3);
                            send(map, function);
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            Timber.d("LoadToBidSplashListens--onFail");
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 0);
                            map.put("errorCode", code);
                            map.put("errorMsg", msg);
                            map.put("adTag", mJsCallBean.getAdTag());
                            view.setVisibility(View.GONE);
                            send(map, function);
                        }
                    }, mActivity, view);
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyleTaku() == 2) {
            // Same container setup for the ToBid branch. It is shown on show, and neither close
            // nor fail hides it in this branch.
            FrameLayout view = new FrameLayout(mActivity);
            view.setId(View.generateViewId());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(view, layoutParams);
            new ToBidSplash(mJsCallBean.getAdId(), new LoadToBidSplashListens() {
                @Override
                public void onSuccess() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onShow() {
                    view.setVisibility(View.VISIBLE);
                    WaitDialog.dismiss();
                }

                @Override
                public void onClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showSplash");
                    map.put("showAdState", 3);
                    send(map, function);
                }

                @Override
                public void onFail(String code, String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showSplash");
                    map.put("showAdState", 0);
                    map.put("errorCode", code);
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 0) {
            // Style 0 chains config, load and show, each on a new LoadZyAdManager and each started
            // from the previous step's success. The container is created only after loading
            // succeeds, and a failure at any step sends the same showAdState 0 reply.
            LoadZyAdManager loadZyAd = new LoadZyAdManager();
            loadZyAd.setAdConfigSplash(mActivity, mJsCallBean
                    .getAdId(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    LoadZyAdManager feedAd = new LoadZyAdManager();
                    feedAd.loadSplash(mActivity, new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            FrameLayout viewSplash = new FrameLayout(mActivity);
                            viewSplash.setVisibility(View.VISIBLE);
                            viewSplash.setId(ClientMetadata.generateViewId());
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            viewSplash.setLayoutParams(lp);
                            mActivity.addContentView(viewSplash,
                                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT));
                            LoadZyAdManager showAd = new LoadZyAdManager();
                            showAd.ShowSplash(mActivity, viewSplash, new ZyGetAdListener() {
                                @Override
                                public void callAdClose() {
                                    // On close or show failure, the container's children are
                                    // removed, but the container itself stays in the content view.
                                    viewSplash.removeAllViews();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showSplash");
                                    map.put("showAdState", 3);
                                    send(map, function);
                                }

                                @Override
                                public void callShowFail(int code, String msg) {
                                    viewSplash.removeAllViews();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showSplash");
                                    map.put("showAdState", 0);
                                    map.put("errorCode", code);
                                    map.put("errorMsg", msg);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showSplash");
                                    map.put("showAdState", 0);
                                    map.put("errorCode", code);
                                    map.put("errorMsg", msg);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 0);
                            map.put("errorCode", code);
                            map.put("errorMsg", msg);
                            map.put("adTag", mJsCallBean.getAdTag());
                            send(map, function);
                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showSplash");
                    map.put("showAdState", 0);
                    map.put("errorCode", code);
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 1) {//穿山甲开屏
            // Style 1: load failures and render failures both reply 0 with the SDK error's code
            // and message. A successful render sends nothing, and the close reply of 3 carries no
            // adTag.
            new CsjMediationSplash().createCsjSplash(mActivity, mJsCallBean.getAdId(),
                    new CsjSplashAdListener() {

                        @Override
                        public void onSplashLoadFail(CSJAdError error) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 0);
                            map.put("errorCode", error.getCode());
                            map.put("errorMsg", error.getMsg());
                            map.put("adTag", mJsCallBean.getAdTag());
                            send(map, function);
                        }

                        @Override
                        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 0);
                            map.put("errorCode", error.getCode());
                            map.put("errorMsg", error.getMsg());
                            map.put("adTag", mJsCallBean.getAdTag());
                            send(map, function);
                        }

                        @Override
                        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int code) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 3);
                            send(map, function);
                        }
                    });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 2) {
            // Style 2 passes neither an activity nor a container, unlike the ToBid branch above.
            // Its show callbacks are empty, so the page hears only a close or a failure.
            new ToBidSplash(mJsCallBean.getAdId(), new LoadToBidSplashListens() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onShow() {
                }

                @Override
                public void onClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showSplash");
                    map.put("showAdState", 3);
                    send(map, function);
                }

                @Override
                public void onFail(String code, String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showSplash");
                    map.put("showAdState", 0);
                    map.put("errorCode", code);
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 3) {//塔库2
            // Style 3 repeats the first Taku branch, except that neither close nor fail hides the
            // container.
            FrameLayout view = new FrameLayout(mActivity);
            view.setId(View.generateViewId());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(view, layoutParams);
            new TakuATSplashAd(mJsCallBean.getAdId(),
                    new LoadToBidSplashListens() {
                        @Override
                        public void onSuccess() {
                            Timber.d("LoadToBidSplashListens--onSuccess");
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onShow() {
                            view.setVisibility(View.VISIBLE);
                            WaitDialog.dismiss();
                            Timber.d("LoadToBidSplashListens--onShow");
                        }

                        @Override
                        public void onClose() {
                            Timber.d("LoadToBidSplashListens--onClose");
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 3);
                            send(map, function);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            Timber.d("LoadToBidSplashListens--onFail");
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showSplash");
                            map.put("showAdState", 0);
                            map.put("errorCode", code);
                            map.put("errorMsg", msg);
                            map.put("adTag", mJsCallBean.getAdTag());
                            send(map, function);
                        }
                    }, mActivity, view);
        }
    }

    //激励广告
    private void showReward(CallBackFunction function) {
        // Rewarded ads take two stages. This POST asks GetOvvApi for the slot that matches the
        // request's ad id, sending "1", the stored OAID and the Android id. Only a response with a
        // non-empty guanggaoweiid goes on to showCsjReward with the returned bean.
        EasyHttp.post((LifecycleOwner) mActivity)
                .api(new GetOvvApi().setShowid(mJsCallBean
                        .getAdId(),"1",MMkvUserManager.getUserOAID(), AppConfig.getAndroidId()))
                .request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(HttpData<GetOvvApi.Bean> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                if (!TextUtils.isEmpty(data.getData()
                                        .getGuanggaoweiid())) {
                                    showCsjReward(function, data.getData());
                                    return;
                                }
                            }
                        }
                        // Any other successful response (null wrapper, null data or an empty slot
                        // id) replies showAdState 0 with errorCode "0".
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "showReward");
                        map.put("showAdState", 0);
                        map.put("errorCode", "0");
                        map.put("errorMsg", "获取广告失败,获取数据异常");
                        map.put("adTag", mJsCallBean.getAdTag());
                        send(map, function);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // An HTTP failure replies the same way, with the exception's message as
                        // errorMsg.
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "showReward");
                        map.put("showAdState", 0);
                        map.put("errorCode", "0");
                        map.put("errorMsg", throwable.getMessage());
                        map.put("adTag", mJsCallBean.getAdTag());
                        send(map, function);
                    }
                });
    }

    private void showCsjReward(CallBackFunction function, GetOvvApi.Bean bean) {
        // Resets transId so that a previous ad's reward cannot mark this one as rewarded. The
        // reset only works as long as one rewarded ad runs at a time, since the field is shared.
        transId = "";
        // finalUserId is built from the user id and a bidding bean of the slot id and key; the
        // request's jsData is added only when it is non-blank. Every SDK below receives this same
        // value.
        String finalUserId = StringUtils.isTrimEmpty(mJsCallBean.getJsData())
                ? AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(bean
                .getGuanggaoweiid(), bean.getKey()))
                : AdOther.getExtra(MMkvUserManager.getUserId(), new AdBiddingBean(bean
                .getGuanggaoweiid(), bean.getKey()), mJsCallBean.getJsData());
        // The same style switch as elsewhere picks the SDK. Every close reports 2 when transId is
        // non-blank, with the id under "rewarded", and 3 otherwise. For example, a reward callback
        // that gives transId "abc" leads to showAdState 2 with rewarded "abc"; with no callback
        // the result is 3 with rewarded "".
        if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 0) {
            LoadZyAdManager loadZyAd = new LoadZyAdManager();
            loadZyAd.setAdConfigReward(mActivity, bean.getGuanggaoweiid(), finalUserId, bean
                    .getKey(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    // The show step runs only after config and load both succeed, each on its own
                    // LoadZyAdManager instance.
                    LoadZyAdManager feedAd = new LoadZyAdManager();
                    feedAd.loadReward(mActivity, new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            LoadZyAdManager showAd = new LoadZyAdManager();
                            showAd.ShowReward(mActivity, finalUserId, bean.getKey(), new ZyGetAdListener() {
                                @Override
                                public void callAdClose() {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showReward");
                                    // Reads transId when the ad closes, so the reward callback
                                    // must arrive before the close to count.
                                    if (StringUtils.isTrimEmpty(transId)) {
                                        map.put("showAdState", 3);
                                    } else {
                                        map.put("showAdState", 2);
                                    }
                                    map.put("rewarded", transId);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }

                                @Override
                                public void callShowFail(int code, String msg) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showReward");
                                    map.put("showAdState", 0);
                                    map.put("errorCode", code);
                                    map.put("errorMsg", msg);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showReward");
                                    map.put("showAdState", 0);
                                    map.put("errorCode", code);
                                    map.put("errorMsg", msg);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }

                                @Override
                                public void callRewardVerify(ZyRewardBean bean) {
                                    // The ZyRewardBean's key serves as the transaction id for this
                                    // style.
                                    transId = bean.getKey();
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showReward");
                            map.put("showAdState", 0);
                            map.put("errorCode", code);
                            map.put("errorMsg", msg);
                            map.put("adTag", mJsCallBean.getAdTag());
                            send(map, function);
                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    map.put("showAdState", 0);
                    map.put("errorCode", code);
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 1) {
            // Style 1 shows nothing on display. Errors and video failures reply 0, and the close
            // reply depends on transId.
            new CsjMediationReward().createCsjReward(mActivity, bean.getGuanggaoweiid(), finalUserId, new CsjRewardAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    map.put("showAdState", 0);
                    map.put("errorCode", code);
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    if (StringUtils.isTrimEmpty(transId)) {
                        map.put("showAdState", 3);
                    } else {
                        map.put("showAdState", 2);
                    }
                    map.put("rewarded", transId);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onVideoError() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    map.put("showAdState", 0);
                    map.put("errorCode", "0");
                    map.put("errorMsg", "播放失败");
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    try {
                        // When extraInfo lacks "transId", Bundle.getString returns null, which
                        // isTrimEmpty treats as empty, so the close reports 3. If reading throws,
                        // for example on a null extraInfo, transId becomes "-2"; that value is
                        // non-blank, so the close reports 2 with rewarded "-2".
                        transId = extraInfo.getString("transId");
                    } catch (Exception e) {
                        transId = "-2";
                    }
                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 2) {
            // Style 2 takes its transId from the RewardBean, with the same "-2" rule when reading
            // throws.
            new ToBidMediationReward(mActivity, bean.getGuanggaoweiid(), finalUserId, new ToBidRewardAdListener() {
                @Override
                public void onSuccess(RewardBean s) {
                    try {
                        transId = s.getTransIdRewarded();
                    } catch (Exception e) {
                        transId = "-2";
                    }
                }

                @Override
                public void onFail(String s) {
                    // A failure shows a toast and replies errorCode "-1" with the SDK's string as
                    // errorMsg.
                    PopTip.show(s + "加载失败!");
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    map.put("showAdState", 0);
                    map.put("errorCode", "-1");
                    map.put("errorMsg", s);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    if (StringUtils.isTrimEmpty(transId)) {
                        map.put("showAdState", 3);
                    } else {
                        map.put("showAdState", 2);
                    }
                    map.put("rewarded", transId);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onShow() {

                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 3) {
            // Style 3 takes the user id before the slot id, an argument order that differs from
            // the other SDK classes.
            new TakuReward(mActivity, finalUserId, bean.getGuanggaoweiid(), new TakuRewardAdListener() {
                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                }

                @Override
                public void onSuccess(RewardBean s) {
                    try {
                        transId = s.getTransIdRewarded();
                    } catch (Exception e) {
                        transId = "-2";
                    }
                }

                @Override
                public void onFail(String s, String msg) {
                    PopTip.show(s + "加载失败!");
                    // Taku failures are also sent to the server through showTakuError, with the
                    // slot key and the SDK message. The page reply carries s rather than msg as
                    // its errorMsg.
                    showTakuError(bean.getKey(), msg);
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    map.put("showAdState", 0);
                    map.put("errorCode", "-1");
                    map.put("errorMsg", s);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showReward");
                    if (StringUtils.isTrimEmpty(transId)) {
                        map.put("showAdState", 3);
                    } else {
                        map.put("showAdState", 2);
                    }
                    map.put("rewarded", transId);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }
            });
        }
    }

    private void showTakuError(String key, String msg) {
        // Fire-and-forget POST to GetAddErrorApi. Both result callbacks are empty, so nothing
        // reaches the page or the user.
        EasyHttp.post((LifecycleOwner) mActivity)
                .api(new GetAddErrorApi().setShowid(key, msg))
                .request(new OnHttpListener<HttpData<GetAddErrorApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAddErrorApi.Bean> data) {
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    //插屏广告
    private void showInterstitial(CallBackFunction function) {
        // Interstitials follow the ad-style switch without the server lookup that rewards use: the
        // request's ad id goes straight to the SDK. Replies carry showAdState 3 on close, or 0
        // with errorCode and errorMsg on failure, always with adTag. A style outside 0 to 3 sends
        // nothing.
        if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 0) {
            LoadZyAdManager loadZyAd = new LoadZyAdManager();
            loadZyAd.setAdConfigInsert(mActivity, mJsCallBean.getAdId(), new ZyLoadAdListener() {
                @Override
                public void callLoadSuccess() {
                    LoadZyAdManager feedAd = new LoadZyAdManager();
                    feedAd.loadInsert(mActivity, new ZyLoadAdListener() {
                        @Override
                        public void callLoadSuccess() {
                            // Show is reached only after config and load succeed, each on a new
                            // LoadZyAdManager.
                            LoadZyAdManager showAd = new LoadZyAdManager();
                            showAd.ShowInsert(mActivity, new ZyGetAdListener() {
                                @Override
                                public void callAdClose() {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showInterstitial");
                                    map.put("showAdState", 3);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }

                                @Override
                                public void callShowFail(int code, String msg) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showInterstitial");
                                    map.put("showAdState", 0);
                                    map.put("errorCode", code);
                                    map.put("errorMsg", msg);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }

                                @Override
                                public void callLoadFail(int code, String msg) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "showInterstitial");
                                    map.put("showAdState", 0);
                                    map.put("errorCode", code);
                                    map.put("errorMsg", msg);
                                    map.put("adTag", mJsCallBean.getAdTag());
                                    send(map, function);
                                }
                            });
                        }

                        @Override
                        public void callLoadFail(int code, String msg) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "showInterstitial");
                            map.put("showAdState", 0);
                            map.put("errorCode", code);
                            map.put("errorMsg", msg);
                            map.put("adTag", mJsCallBean.getAdTag());
                            send(map, function);
                        }
                    });
                }

                @Override
                public void callLoadFail(int code, String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showInterstitial");
                    map.put("showAdState", 0);
                    map.put("errorCode", code);
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 1) {
            // Style 1: showing sends nothing, a close replies 3, and errors reply 0 with the SDK's
            // code and message.
            new CsjMediationInsert().createCsjReward(mActivity, mJsCallBean.getAdId(), new CsjInsertAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showInterstitial");
                    map.put("showAdState", 0);
                    map.put("errorCode", code);
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onAdClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showInterstitial");
                    map.put("showAdState", 3);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onAdShow() {

                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 2) {
            // Style 2: success and show only log, and failures reply errorCode "-1".
            new ToBidInterstitial(mJsCallBean.getAdId(), "", new LoadToBidInsertListens() {
                @Override
                public void onSuccess() {
                    Timber.d("tobid_insert code: onSuccess:");
                }

                @Override
                public void onShow() {
                    Timber.d("tobid_insert code: onShow:");
                }

                @Override
                public void onClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showInterstitial");
                    map.put("showAdState", 3);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);

                }

                @Override
                public void onFail(String msg) {
                    Timber.d("tobid_insert code: msg:" + msg);
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showInterstitial");
                    map.put("showAdState", 0);
                    map.put("errorCode", "-1");
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }
            });
        } else if (MMkvManager.getAppIdConfig()
                .getAppAdStyle() == 3) {
            // Style 3: showing dismisses any wait dialog, and onShowAd is ignored.
            new TakuTTInManagerHolder(mActivity, mJsCallBean.getAdId(), new LoadTakuInsertListens() {
                @Override
                public void onSuccess() {
                    Timber.d("taku_insert code: onSuccess:");

                }

                @Override
                public void onShow() {
                    WaitDialog.dismiss();
                    Timber.d("taku_insert code: onShow:");
                }

                @Override
                public void onClose() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showInterstitial");
                    map.put("showAdState", 3);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onFail(String msg) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "showInterstitial");
                    map.put("showAdState", 0);
                    map.put("errorCode", "-1");
                    map.put("errorMsg", msg);
                    map.put("adTag", mJsCallBean.getAdTag());
                    send(map, function);
                }

                @Override
                public void onShowAd(String s, int i, String code) {

                }
            });
        }
    }

    // 启动其它app
    private void openAppToPacketName(CallBackFunction function) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. In that case a toast shows and callJsError "0" is sent; otherwise the
        // app starts and "1" is sent. Throughout this class callJsError "1" means success and "0"
        // means failure.
        PackageManager packageManager = mActivity.getPackageManager();
        Intent mainIntent;
        mainIntent =
                packageManager.getLaunchIntentForPackage(mJsCallBean.getAppPackName());
        if (mainIntent != null) {
            mActivity.startActivity(mainIntent);
            Map<String, Object> map = new HashMap<>();
            map.put("action", "openAppToPacketName");
            map.put("callJsError", "1");
            send(map, function);
        } else {
            PopTip.show("应用未安装");
            Map<String, Object> map = new HashMap<>();
            map.put("action", "openAppToPacketName");
            map.put("callJsError", "0");
            send(map, function);
        }
    }

    //保存本地画面
    private void saveScreenShot(CallBackFunction function) {
        // Captures the activity's screen as a bitmap and saves it to the album as JPEG. Only an
        // exception leads to the "0" reply.
        try {
            Bitmap bitmap =
                    ScreenUtils.screenShot(mActivity);

            ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);

            Map<String, Object> map = new HashMap<>();
            map.put("action", "saveScreenShot");
            map.put("callJsError", "1");
            send(map, function);
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("action", "saveScreenShot");
            map.put("callJsError", "0");
            send(map, function);
        }
    }

    private void downloadAllAppNew(CallBackFunction function) {
        // Splits the request's download list into two parallel lists, apk URLs and download names,
        // kept in the same order so that index i in one matches index i in the other.
        List<JsCallBean.DownLoadList> mDownLoadLists = mJsCallBean.getDownLoadList();

        List<String> mDownLoadUrlList = new ArrayList<>();
        List<String> mDownLoadNameList = new ArrayList<>();
        for (int i = 0; i < mDownLoadLists.size(); i++) {
            mDownLoadUrlList.add(mDownLoadLists.get(i).apk);
            mDownLoadNameList.add(mDownLoadLists.get(i)
                    .getDownloadName());
        }
        // The per-file listeners are empty. Only the completion of all files replies, with
        // allDownloadAppCompleted "" and no action key, so the page must match that reply by
        // jsTag.
        new DownLoadNewAppDialog.Builder(mActivity)
                // 版本名
                .setVersionName(mJsCallBean.getDownVersionName())
                .addDownLoadFileLifeListener(mJsCallBean.getAppPackName(),
                        new DownLoadLifeFileListener() {
                            @Override
                            public void onActivityResumed() {

                            }
                        }).addDownloadListener(new DownLoadNewAppDialog.DownloadListener() {
                    @Override
                    public void onSingleDownloadStart(int index, String url) {

                    }

                    @Override
                    public void onSingleDownloadProgress(int index, int progress) {

                    }

                    @Override
                    public void onSingleDownloadSuccess(int index, File file) {

                    }

                    @Override
                    public void onSingleDownloadFailed(int index, Throwable e) {

                    }

                    @Override
                    public void onAllDownloadComplete() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("allDownloadAppCompleted", "");
                        send(map, function);
                    }
                })
                .setDownloadNameList(mDownLoadNameList)

                // 下载 url
                .setDownloadUrlList(mDownLoadUrlList)
                // 显示对话框
                .show();
    }

    private void checkAppsIsInstall(CallBackFunction function) {
        Timber.d("checkAppsIsInstall");
        // checkInstallAppList is itself a JSON array string, parsed into JsCallAppPageBean items
        // that are updated in place and sent back.
        List<JsCallAppPageBean> mPageBean = GsonFactory.getSingletonGson()
                .fromJson(mJsCallBean.getCheckInstallAppList(),
                        new TypeToken<List<JsCallAppPageBean>>() {
                        }.getType());
        Timber.d("checkAppsIsInstall :" + mPageBean.size());
        PackageManager packageManager = mActivity.getPackageManager();
        for (int i = 0; i < mPageBean.size(); i++) {
            // isDownLoad is "1" when a file exists at the download path for the item's app name;
            // the path is found by name, not by package.
            boolean files =
                    FileUtils.isFileExists(AppConfig.getDownloadPath(mPageBean.get(i)
                            .getAppName()));
            if (files) {
                mPageBean.get(i)
                        .setIsDownLoad("1");
            } else {
                mPageBean.get(i)
                        .setIsDownLoad("0");
            }

            try {
                // getPackageInfo throws NameNotFoundException for an unknown package. The catch
                // below then sets isInstall, version name and version code to "0".
                PackageInfo packageInfo =
                        packageManager.getPackageInfo(mPageBean.get(i)
                                        .getAppPackName(),
                                0);
                if (packageInfo != null) {
                    mPageBean.get(i)
                            .setIsInstall("1");
                    mPageBean.get(i)
                            .setAppVersionName(packageInfo.versionName);
                    // versionCode is the int field turned into a string, so 12 becomes "12".
                    mPageBean.get(i)
                            .setAppVersionCode(packageInfo.versionCode + "");
                } else {
                    mPageBean.get(i)
                            .setIsInstall("0");
                    mPageBean.get(i)
                            .setAppVersionName("0");
                    mPageBean.get(i)
                            .setAppVersionCode("0");
                }
            } catch (Exception e) {
                mPageBean.get(i)
                        .setIsInstall("0");
                mPageBean.get(i)
                        .setAppVersionName("0");
                mPageBean.get(i)
                        .setAppVersionCode("0");
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("action", "checkAppsIsInstall");
        // The whole updated list goes back as one JSON string under checkAppsIsInstall.
        map.put("checkAppsIsInstall", GsonFactory.getSingletonGson()
                .toJson(mPageBean));

        send(map, function);
    }

    private void downloadApp(CallBackFunction function) {
        // Shows the single-download dialog for the request's package, URL, file name, log, version
        // and force flag. The page gets callJsError "1" when the dialog's lifecycle listener sees
        // the activity resume.
        new DownLoadAppDialog.Builder(mActivity, mActivity)
                // 版本名
                .setVersionName(mJsCallBean.getDownVersionName())
                .addDownLoadFileLifeListener(mJsCallBean.getAppPackName(),
                        new DownLoadLifeFileListener() {
                            @Override
                            public void onActivityResumed() {
                                // Any exception from building or posting the reply is swallowed
                                // here.
                                try {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("action", "downloadApp");
                                    map.put("callJsError", "1");
                                    send(map, function);
                                } catch (Exception e) {

                                }
                            }
                        }).addDownLoadOpenListener(new DownLoadOpenListener() {
                    @Override
                    public void onSuccess(String packName) {
                        // The open listener launches the downloaded app through openBoxApp1 only
                        // when it is installed. Otherwise it shows two warnings and sends nothing
                        // to the page.
                        if (PackageUtils.isAppInstalled(mActivity, packName)) {
                            openBoxApp1(packName);
                        } else {
                            TipDialog.show("应用未安装!", WaitDialog.TYPE.WARNING);
                            PopTip.show("应用未安装");
                        }
                    }


                })
                .setForceUpdate(mJsCallBean.isDownEnforce())
                // 更新日志
                .setUpdateLog(mJsCallBean.getDownLog())
                // 下载文件名
                .setDownloadName(mJsCallBean.getDownloadName())
                // 下载 url
                .setDownloadUrl(mJsCallBean.getDownloadUrl())
                .setAppPackName(mJsCallBean.getAppPackName())
                // 显示对话框
                .show();
    }


    public static ApplicationInfo getAppInfo(Context context, String apkPackName) {

        // Returns null instead of throwing when the package is not installed.
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(apkPackName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void isAppDownloadComplete(CallBackFunction function) {
        Map<String, Object> map4 = new HashMap<>();
        map4.put("action", "isAppDownloadComplete");
        // Replies "1" when a file exists at the download path for getDownloadName, and "0"
        // otherwise.
        if (FileUtils.isFileExists(AppConfig.getDownloadPath(mJsCallBean.getDownloadName()))) {
            map4.put("callJsError", "1");
        } else {
            map4.put("callJsError", "0");
        }
        send(map4, function);
    }


    private void openBoxApp1(String appPackName) {
        String openAppUrl = "jingxuanshijie://" + appPackName + ":8888/login" +
                "?boxdeviceid=" + AppConfig.getUniqueDeviceId()
                + "&boxuserbid=" + MMkvUserManager.getUserId()
                + "&boxusertoken=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(openAppUrl));
        // setPackage limits delivery to that package. If the package cannot handle the link,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(appPackName);
        mActivity.startActivity(intent);
    }

    private void openBoxApp() {
        // Same link as openBoxApp1, built from the request's package. Called from the dispatcher,
        // where an ActivityNotFoundException is swallowed without a reply.
        String openAppUrl = "jingxuanshijie://" + mJsCallBean.getAppPackName() + ":8888/login" +
                "?boxdeviceid=" + AppConfig.getUniqueDeviceId()
                + "&boxuserbid=" + MMkvUserManager.getUserId()
                + "&boxusertoken=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(openAppUrl));
        intent.setPackage(mJsCallBean.getAppPackName());
        mActivity.startActivity(intent);
    }

    private void openAppToPage() {
        String openAppUrl = mJsCallBean.getOpenScheme() + "://" + mJsCallBean.getAppPackName() + ":" + mJsCallBean.getOpenPort() + "/" + mJsCallBean.getOpenPath() + mJsCallBean.getOpenParam();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(openAppUrl));
        mActivity.startActivity(intent);
    }

    private void doSupportStepCountSensor(CallBackFunction function) {

        Map<String, Object> map4 = new HashMap<>();
        map4.put("action", "isSupportStepCountSensor");
        // Replies "1" when StepCountModeDispatcher reports a step-count sensor, and "0" otherwise.
        if (StepCountModeDispatcher.isSupportStepCountSensor(mActivity)) {
            map4.put("callJsError", "1");
        } else {
            map4.put("callJsError", "0");
        }
        send(map4, function);
    }

    private void stepCount(CallBackFunction function) {
        Map<String, Object> map1 = new HashMap<>();
        // Replies "0" while the service is not yet bound, or when reading from it throws. The
        // reply has no action key, only stepCount as a string, so 1234 is sent as "1234".
        if (stepService == null) {
            map1.put("stepCount", "0");
        } else {
            try {
                map1.put("stepCount", stepService.getStepCount() + "");
            } catch (Exception e) {
                map1.put("stepCount", "0");
            }

        }

        send(map1, function);
    }

    private void putImage(File file, CallBackFunction function) {
        // Uploads the compressed file as multipart field "file", named after the file and always
        // labelled image/png.
        RequestBody requestFile = RequestBody.create(Objects.requireNonNull(MediaType.parse(
                        "image/png")),
                file);
        MultipartBody.Part imgMultiPart = MultipartBody.Part.createFormData("file", file.getName()
                , requestFile);
        EasyHttp.post((LifecycleOwner) mActivity)
                .api(new UpLoadApi().setBody(imgMultiPart))
                .request(new OnHttpListener<HttpData<UpLoadApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<UpLoadApi.Bean> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                // Only a response with a non-null fullurl replies, with
                                // callJsError "1" and pictureResult as the response data in JSON.
                                // A successful response without it sends nothing.
                                if (data.getData()
                                        .getFullurl() != null) {
                                    Map<String, Object> map4 = new HashMap<>();
                                    map4.put("action", "openImagePicker");
                                    map4.put("callJsError", "1");
                                    map4.put("pictureResult", GsonFactory.getSingletonGson()
                                            .toJson(data.getData()));
                                    send(map4, function);
                                    TipDialog.show("Success!", WaitDialog.TYPE.SUCCESS);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // An HTTP failure replies "0" and shows the exception's message in an
                        // error tip.
                        Map<String, Object> map4 = new HashMap<>();
                        map4.put("action", "openImagePicker");
                        map4.put("callJsError", "0");
                        send(map4, function);

                        TipDialog.show(throwable.getMessage(), WaitDialog.TYPE.ERROR);
                    }
                });

    }

    private void sendMaiDian(CallBackFunction function) {
    }

    /**
     * 回调结果给 js
     *
     * @param map      返回内容
     * @param function js 回调
     */
    public void send(final Map<String, Object> map, final CallBackFunction function) {
        // Takes the jsTag stored for this function when its request arrived, and falls back to the
        // current bean's tag. This keeps replies from slow callbacks tagged with their own request
        // even after newer requests have replaced mJsCallBean. The map is changed in place.
        map.put("jsTag", mJsTags.containsKey(function) ? mJsTags.get(function) : mJsCallBean.getJsTag());
        Timber.d("JsCallBackManager send action :" + map.get("action"));
        // Gson runs inside the Runnable, so the map is serialized when the post runs. Any change
        // made to the map before then, such as the jsTag that callJsBack writes in initAds, is
        // what the page receives.
        post(new Runnable() {
            @Override
            public void run() {
                function.onCallBack(GsonFactory.getSingletonGson()
                        .toJson(map));
            }
        });
    }

    private void initAds(CallBackFunction function) {
        // Registers DeviceIdentifier, starts ad SDK initialization, then configures and starts
        // TuringSDK. Both results go to the page twice, as the reply to this request and as a push
        // to getResult, using one shared map.
        DeviceIdentifier.register(AppConfig.getApp());
        AdInitTask.getInstance()
                .initAdnTask(new SdkInitListener() {
                    @Override
                    public void onFail(int errorCode, String message) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "initSdks");
                        // initAdState is the string "0" on failure but the number 1 on success, so
                        // the page should not compare it by type.
                        map.put("initAdState", "0");
                        map.put("initAdErrorMsg", message);
                        map.put("initAdErrorCode", errorCode);
                        send(map, function);
                        callJsBack(map);
                    }

                    @Override
                    public void onEnd(SdkAppIdBean bean) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "initSdks");
                        map.put("initAdState", 1);
                        map.put("initAdData", GsonFactory.getSingletonGson()
                                .toJson(bean));
                        send(map, function);
                        callJsBack(map);
                    }
                });
        // TuringSDK is set up with the privacy agreement answered true and a fixed channel value.
        // IMEI and IMSI are given as null, and the Android id comes from AppConfig. The
        // configuration is then built and started with click-risk checks enabled.
        TuringSDK.createConf(AppConfig.getApp(), new ITuringPrivacyPolicy() {
                    @Override
                    public boolean userAgreement() {
                        return true;
                    }
                }).channel(10000143).turingDeviceInfoProvider(new ITuringDeviceInfoProvider() {
                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public String getImsi() {
                        return null;
                    }

                    @SuppressLint("HardwareIds")
                    @Override
                    public String getAndroidId() {
                        return AppConfig.getAndroidId();
                    }
                })
                .turingPkgProvider(new ITuringPkgProvider() {
                    @Override
                    public List<String> getPkgs() {
                        // Lists the package names visible to this app; if the query throws, the
                        // list stays empty. On newer Android versions getInstalledPackages only
                        // returns packages this app is allowed to see.
                        List<String> pkgs = new ArrayList<>();
                        try {
                            List<PackageInfo> packages =
                                    mActivity.getPackageManager().getInstalledPackages(0);
                            for (PackageInfo packageInfo : packages) {
                                pkgs.add(packageInfo.packageName);
                            }
                        } catch (Throwable th) {
                        }

                        return pkgs;
                    }
                })
                .enableClickRisk()
                .build()
                .init();
    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.POST_NOTIFICATIONS", "android.permission.ACTIVITY_RECOGNITION"})
    public void initStep() {
        // Binds with BIND_AUTO_CREATE and also starts the service, so it keeps running after an
        // unbind. Connection results reach the page only through conn's getResult pushes.
        Intent service = new Intent(mActivity, StepService.class);
        isBind = mActivity.bindService(service, conn, Context.BIND_AUTO_CREATE);
        mActivity.startService(service);
    }

    /**
     * js 返回错误
     *
     * @param errorMsg 错误码
     */
    private void callJsBackError(String errorMsg) {

        // Errors go to the page's getResult handler, not to the request's callback, because they
        // arise before dispatch. jsTag is null when parsing produced no bean, and the page's
        // answer is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "callJsError");
        map.put("data", errorMsg);
        map.put("jsTag", mJsCallBean != null ? mJsCallBean.getJsTag() : null);
        mBridgeWebView.callHandler("getResult", GsonFactory.getSingletonGson()
                .toJson(map), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }


    /**
     * 回调Js
     *
     * @param map 返回内容
     */
    public void callJsBack(Map<String, Object> map) {

        // Overwrites jsTag with the current bean's tag. mJsCallBean must be non-null here, so this
        // may only run after at least one request has been parsed. The page's answer to the push
        // is ignored.
        map.put("jsTag", mJsCallBean.getJsTag());
        mBridgeWebView.callHandler("getResult", GsonFactory.getSingletonGson()
                .toJson(map), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }


    public void onDestroy() {
        // Destroys the web view; call this from the host's teardown, after which no bridge replies
        // can be delivered.
        if (mBridgeWebView != null) {
            mBridgeWebView.destroy();
        }
    }
}
