/*
 * Loads one Kuaishou interstitial ad for an ad bidding round and reports the result to an
 * AdLoadBiddingListener. Before loading, doTask rejects a blank ad id and stops if the default
 * MMKV instance holds true under the bean's key. It then starts a KsInsertLoad, whose callback
 * writes an error or a price into the bean, notifies the listener and finishes the task. Only a
 * successful non-bidding load sets that MMKV flag, which makes subsequent tasks with the same key
 * stop at the check.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ks;

import com.blankj.utilcode.util.StringUtils;
import com.kwad.sdk.api.KsInterstitialAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * @Description: 快手插屏广告竞价
 */
public class KsInsertBidTask extends AbstractTask {
    private static final String TAG = KsInsertBidTask.class.getSimpleName() + "-- ks Insert--";
    /**
     * Replaced by a new AdBiddingBean in doTask when null, so every later setter call has an
     * object.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public KsInsertBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener){
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {

        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // Both null and blank ids produce error 10001 and return before any ad request.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001,"广告位id为空");
            callBack();
            return;
        }
        // The flag persists in MMKV between tasks. After a non-bidding success with this key it
        // reads true and the task stops with 10003. For a key never stored it reads false.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003,"排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        KsInsertLoad ksInsertLoad = new KsInsertLoad();
        // The outcome is reported only through this listener's onError or success.
        ksInsertLoad.showInsertVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int adErrorCode, String message) {
                log(TAG + "---执行完毕...失败" + " code : " + adErrorCode + " ,msg : " + message);
                adBiddingBean.setErrorCode(adErrorCode);
                adBiddingBean.setErrorMsg(message);
                adLoadBiddingListener.onFail(adErrorCode, message);
                callBack();
            }

            @Override
            public void success(Object o, int price) {
                // The success object must be a KsInterstitialAd. Otherwise, null included, the
                // task reports 10002.
                if (o instanceof KsInterstitialAd   ) {
                    KsInterstitialAd ksInterstitialAd   = (KsInterstitialAd) o;
                    // Bidding stores the callback price in the bean. Non-bidding keeps the bean's
                    // price and writes the MMKV flag, so the key check above turns away later
                    // tasks.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功" + " bid ecpm:" + price);
                        adBiddingBean.setPrice(price);
                    } else {
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功" + " waf ecpm:" + adBiddingBean.getPrice());

                    }
                    // The bean goes back to the caller paired with the loader that produced the
                    // ad.
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ksInsertLoad));
                    callBack();
                } else {
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002,"返回成功 类型转换异常");
                    callBack();
                }
            }
        });
    }

    /**
     * Called at the end of every branch, after the listener, so the task is marked finished
     * whatever the outcome.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手插屏广告竞价任务";
    }
}
