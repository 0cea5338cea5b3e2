/*
 * Loads one Kuaishou splash ad as a bidding-round task and reports to an AdLoadBiddingListener.
 * doTask stops early with 10001 for a blank ad id or 10003 when MMKV already holds true under the
 * bean's key. Otherwise KsSplashLoad loads the ad. A KsSplashScreenAd result either sets the
 * bean's price to ecpm (bidding) or writes the MMKV flag (waterfall) and goes back in a
 * BackAdBiddingBean. Each outcome ends with notifyTaskSucceed via callBack.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ks;

import com.blankj.utilcode.util.StringUtils;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsSplashLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * 快手 开屏广告信息 竞价任务
 */
public class KsSplashBidTask extends AbstractTask {

    private final static String TAG = KsSplashBidTask.class.getSimpleName() + "-- ks Splash--";
    /**
     * Non-final since a null bean is replaced in doTask; the callbacks store error code, message
     * and price on it.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public KsSplashBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener listener) {
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = listener;
    }

    @Override
    public void doTask() throws Exception {
        if (adBiddingBean == null) {
            adBiddingBean = new AdBiddingBean();
        }
        // Null and whitespace-only ids are both rejected; for example "\t" gives 10001.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // An unset key decodes as false, so the splash load runs unless a waterfall success has
        // already stored true here.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        KsSplashLoad ksSplashLoad = new KsSplashLoad();
        ksSplashLoad.showSplashVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int code, String msg) {
                //竞价失败，
                Timber.d(TAG + "onError");
                log(TAG + "---执行完毕...失败 code : " + code + " ,msg : " + msg);
                adBiddingBean.setErrorCode(code);
                adBiddingBean.setErrorMsg(msg);
                adLoadBiddingListener.onFail(code, msg);
                callBack();
            }

            @Override
            public void success(Object o, int ecpm) {
                //竞价回调
                Timber.d(TAG + "success");
                if (o instanceof KsSplashScreenAd) {
                    KsSplashScreenAd ad = (KsSplashScreenAd) o;
                    // Bidding uses the load's ecpm as the price; waterfall leaves the bean's price
                    // as is and logs it.
                    if (adBiddingBean.isBidding()) {
                        //竞价广告
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        //瀑布流广告
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    // The bean and the KsSplashLoad instance that loaded the ad go back to the
                    // listener together.
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ksSplashLoad));
                    callBack();
                } else {
                    // A non-KsSplashScreenAd success object is reported as failure 10002.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }
            }
        });

    }

    /**
     * Errors also call notifyTaskSucceed, so this task always completes; success or failure is
     * read from the listener and the bean.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手开屏广告竞价任务";
    }
}
