/*
 * Fetches an ad slot's configuration from the server, runs a bidding task across several ad
 * networks and shows the winning ad through that network's loader, reporting each stage to a
 * KhAdLoadListens. loadAndShowAD is the entry point: it can schedule periodic auto-refresh, then
 * posts GetOvvApi with the slot id and device identifiers and hands the returned bean to
 * showReward. On a successful bid, showReward records the winner, reports its price, sends UpSign
 * and dispatches on network id and ad type. The singleton shares cancelable, countFail and
 * adBiddingBean across all callers and refresh runs.
 */
package com.zensario.ahkh.eggad.zyn;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;
import com.zensario.ahkh.action.ToastAction;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.adv.UpSign;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdTypeEnum;
import com.zensario.ahkh.http.api.GetOvvApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ShowAdManager implements ToastAction, HandlerAction {

    /**
     * Handle of the auto-refresh schedule. Scheduling again cancels the previous one first, so at
     * most one refresh loop runs for the whole singleton.
     */
    private ICancelable cancelable;
    /**
     * Consecutive bidding failures. It resets to 0 on any success and is shared by every caller,
     * because there is only one instance.
     */
    private int countFail;//失败次数
    /**
     * 拿竞价结果去通知三方
     */
    private AdBiddingBean adBiddingBean;

    /**
     * Holder idiom: the instance is created when the holder class is first loaded, and class
     * initialization makes this creation thread-safe.
     */
    public static ShowAdManager getInstance() {
        return ShowAdManagerControllerHolder.mInstance;
    }

    private ShowAdManager() {
    }

    private static class ShowAdManagerControllerHolder {
        private static final ShowAdManager mInstance = new ShowAdManager();
    }

    /**
     * Auto-refresh is scheduled before cfgId is validated, so a schedule can start even for a slot
     * that is then rejected. The activity must also be a LifecycleOwner, or the cast in the
     * request fails. cancelableRun is cancelled once bidding fails more than five times in a row.
     */
    public void loadAndShowAD(boolean showReward, Activity activity, String cfgId, ViewGroup adNativeLayout, boolean showLoading, boolean flag, ICancelable cancelableRun, KhAdLoadListens listener) {
        //是否自动刷新
        if (flag) {
            loadAndShowAdAuto(activity, cfgId, adNativeLayout, showLoading, listener);
        }
        // A blank slot id or "0" is rejected at once, without any network request.
        if (StringUtils.isTrimEmpty(cfgId) || StringUtils.equals(cfgId, "0")) {
            listener.onError(0, "获取广告失败,广告位异常");
            return;
        }
        // Sends the slot id together with the user's OAID and the Android id.
        GetOvvApi getOvvApi = new GetOvvApi().setShowid(cfgId, "1", MMkvUserManager.getUserOAID(), AppConfig.getAndroidId());
        // Binding the request to the activity as LifecycleOwner lets EasyHttp tie the callback to
        // that activity's lifecycle.
        EasyHttp.post((LifecycleOwner) activity)
                .api(getOvvApi).request(new OnHttpListener<HttpData<GetOvvApi.Bean>>() {
            @Override
            public void onHttpSuccess(HttpData<GetOvvApi.Bean> result) {
                GetOvvApi.Bean bean = result == null ? null : result.getData();
                // A missing body, or an empty guanggaoweiid, is reported as an error. getKeys
                // fires only after this check and before bidding starts.
                if (bean == null || TextUtils.isEmpty(bean.getGuanggaoweiid())) {
                    listener.onError(0, "获取广告失败,获取数据异常");
                    return;
                }
                listener.getKeys(bean.getKey());
                showReward(showReward, activity, bean, adNativeLayout, showLoading, cancelableRun, listener);
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                listener.onError(0, "获取广告失败,获取数据异常" + throwable.getMessage());

            }
        });
    }

    private void loadAndShowAdAuto(Activity activity, String cfgId, ViewGroup adNativeLayout, boolean showLoading, KhAdLoadListens listener) {
        // Gives the refresh interval in seconds. Values under 60 disable refresh: 45 schedules
        // nothing, while 90 runs first after 90 s and then every 90 s.
        int i = MMkvManager.getAppIdConfig().getAutoRefreshAd();
        if (i < 60) {
            //刷新不小于60秒
            return;
        }
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                // Each tick checks its captured arguments and cancels the shared handle when they
                // are unusable or the activity is finishing or destroyed.
                if (activity == null || adNativeLayout == null || listener == null || cfgId == null) {
                    Timber.d("自动刷新 - 参数异常 终止");
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    Timber.d("自动刷新 - 页面已销毁 终止");
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                    return;
                }
                // Both the activity and the container must hold window focus. Otherwise this tick
                // is skipped while the schedule keeps running.
                if (activity.hasWindowFocus() && adNativeLayout.hasWindowFocus()) {
                    Timber.d("自动刷新 - ");
                    // Passes flag false so that a refresh never schedules another loop. It also
                    // passes the shared handle as cancelableRun, so repeated failures stop the
                    // loop.
                    loadAndShowAD(false, activity, cfgId, adNativeLayout, showLoading, false, cancelable, listener);
                } else {
                    Timber.d("自动刷新 - 非活跃 终止");
                }
            }
        };
        // Cancels any earlier loop before replacing the handle, so only one refresh loop exists.
        if (cancelable != null) {
            cancelable.cancel();
        }
        // Both the initial delay and the delay between runs equal the configured interval.
        cancelable = XTask.scheduleWithFixedDelay(refreshTask, i, i, TimeUnit.SECONDS);
    }

    private void showReward(boolean showReward, Activity activity, GetOvvApi.Bean backAdBean, ViewGroup adNativeLayout, boolean showLoading,
                            ICancelable cancelableRun, KhAdLoadListens listener) {
        AdBiddingTask adBiddingTask = new AdBiddingTask();
        // Passes 75 when a container is given and 0 otherwise.
        adBiddingTask.initAdnTask(activity, backAdBean, showLoading, adNativeLayout == null ? 0 : 75, new AdBiddingTask.AdLoadBiddingListener() {
            @Override
            public void onSuccess(BackAdBiddingBean backAdBiddingBean) {
                // A success breaks the failure streak, so the cancel threshold counts only
                // consecutive failures.
                countFail = 0;
                Timber.d("%s获取广告返回", "酷幻任务执行 :");
                adBiddingBean = backAdBiddingBean.getAdBiddingBean();
                listener.success(null, backAdBiddingBean.getAdBiddingBean().getPrice());
                UpSign upSign = new UpSign();
                // Reports the winning bid for this slot before the ad is shown.
                upSign.sendManManCai(activity, backAdBean.getGuanggaoweiid(), adBiddingBean);
                //百度广告
                if (adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.BAIDU.getNewWorkId()) {
                    Timber.d("%s广告网络 百度", "酷幻任务执行 :");
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                        Timber.d("%s广告类型 插屏", "酷幻任务执行 :");
                        backAdBiddingBean.getBaiduInsertLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                        Timber.d("%s广告类型 激励", "酷幻任务执行 :");
                        backAdBiddingBean.getBaiduReward().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                        Timber.d("%s广告类型 开屏", "酷幻任务执行 :");
                        backAdBiddingBean.getBaiduSplashLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                        Timber.d("%s广告类型 信息流", "酷幻任务执行 :");
                        // Native-flow and banner ads render into adNativeLayout; the full-screen
                        // types take only the activity.
                        backAdBiddingBean.getBaiduNativeLoad().showAd(activity, adNativeLayout, listener);
                    }
                }
                //快手广告
                else if (adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.KUAISHOU.getNewWorkId()) {
                    Timber.d("酷幻任务执行 :广告网络 快手");
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 插屏");
                        backAdBiddingBean.getKsInsertLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 激励");
                        backAdBiddingBean.getKsRewardLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 开屏");
                        backAdBiddingBean.getKsSplashLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 信息流");
                        backAdBiddingBean.getKsNativeLoad().showAd(activity, adNativeLayout, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.DRAWFLOW.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 draw信息流");
                        backAdBiddingBean.getKsDrawNativeLoad().showAd(activity, listener);
                    }

                }

                //穿山甲
                else if (adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.CSJ.getNewWorkId()) {
                    Timber.d("酷幻任务执行 :广告网络 穿山甲");
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 插屏");
                        backAdBiddingBean.getCsjInsertLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 激励");
                        backAdBiddingBean.getCsjRewardLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 开屏");
                        backAdBiddingBean.getCsjSplashLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 信息流");
                        backAdBiddingBean.getCsjNativeLoad().showAd(activity, adNativeLayout, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.DRAWFLOW.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 draw信息流");
                        backAdBiddingBean.getCsjDrawNativeLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.BANNER.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 banner");
                        backAdBiddingBean.getCsjBannerLoad().showAd(activity, adNativeLayout, listener);
                    }
                }
                //优量汇
                else if (adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId()) {
                    Timber.d("酷幻任务执行 :广告网络 优量汇");
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.INSERT.getAdType()) {
                        backAdBiddingBean.getYlhInsertLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                        backAdBiddingBean.getYlhRewardLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.SPLASH.getAdType()) {
                        backAdBiddingBean.getYlhSplashLoad().showAd(activity, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.NATIVEFLOW.getAdType()) {
                        backAdBiddingBean.getYlhNativeLoad().showAd(activity, adNativeLayout, listener);
                    }
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.BANNER.getAdType()) {
                        backAdBiddingBean.getYlhBannerLoad().showAd(activity, adNativeLayout, listener);
                    }
                }
                //新量象
                else if (adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.XLX.getNewWorkId()) {
                    Timber.d("酷幻任务执行 :广告网络 新量象");
                    if (adBiddingBean.getAdType() == KHAdTypeEnum.REWARD.getAdType()) {
                        Timber.d("酷幻任务执行 :广告类型 语音");
                        backAdBiddingBean.getXlxSpeakRewardLoad().showAd(activity, listener);
                    }
                }

            }

            @Override
            public void onFail(int error, String message) {
                Timber.d("刷新失败次数 : " + countFail);
                listener.onError(error, message);
                countFail++;
                if (countFail > 5 && cancelableRun != null) {
                    cancelableRun.cancel();
                }
            }
        });
    }

    /**
     * 日志记录
     */
    private String showMsgFormat(BackAdBiddingBean bean, String tongjiName) {
        // Appends a formatted record of the winning bid to a JSON list stored in default MMKV
        // under "testData", and returns that record.
        String newWorkName = AdvSdkUtil.getNetWorkName(bean.getAdBiddingBean().getAdNetWork());
        String adTypeName = AdvSdkUtil.getAdTypeName(bean.getAdBiddingBean().getAdType());
        // A missing key decodes to "", which Gson parses to null; the null check turns that into
        // an empty list.
        List<String> list = GsonFactory.getSingletonGson().fromJson(MMKV.defaultMMKV().decodeString("testData", ""), new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        String fc = "时间 : " + TimeUtils.getNowString() + " \n" + " 聚合 : " + tongjiName + " \n id : " + bean.getAdBiddingBean().getAdId()
                + " \n 广告网络 : " + newWorkName + " \n 广告类型 : " + adTypeName + " \n ecpm : " + bean.getAdBiddingBean().getPrice();
        list.add(fc);
        // Serializes and rewrites the whole list on every call, so the stored list keeps growing.
        MMKV.defaultMMKV().encode("testData", GsonFactory.getSingletonGson().toJson(list));
        return fc;
    }


}
