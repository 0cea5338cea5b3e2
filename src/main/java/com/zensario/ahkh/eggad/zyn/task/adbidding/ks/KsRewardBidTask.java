/*
 * Loads one Kuaishou rewarded video ad for a bidding round and passes the result to an
 * AdLoadBiddingListener. Before loading, a blank ad id fails with 10001 and a set MMKV flag under
 * the bean's key fails with 10003. KsRewardLoad then calls back once. Its success either stores
 * ecpm as the price or sets that flag, and returns the bean with the loader in a
 * BackAdBiddingBean. Every branch finishes through callBack.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ks;

import com.blankj.utilcode.util.StringUtils;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * 快手 激励广告 竞价任务信息
 */
public class KsRewardBidTask extends AbstractTask {

    private final static String TAG = KsRewardBidTask.class.getSimpleName() + "-- ks reward--";
    /**
     * Replaced in doTask when null, so it cannot be final; the callbacks record errors and price
     * on it.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public KsRewardBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener listener) {
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = listener;
    }

    @Override
    public void doTask() throws Exception {
        if (adBiddingBean == null) {
            adBiddingBean = new AdBiddingBean();
        }
        // isTrimEmpty treats whitespace-only ids as empty, so "  " fails with 10001 like null.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // Only a true stored under this key blocks the load. An absent key reads as false.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        KsRewardLoad ksRewardLoad = new KsRewardLoad();
        ksRewardLoad.showRewardVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int code, String msg) {
                //竞价失败，
                log(TAG + "---执行完毕...失败 code : " + code + " ,msg : " + msg);
                adBiddingBean.setErrorCode(code);
                adBiddingBean.setErrorMsg(msg);
                adLoadBiddingListener.onFail(code, msg);
                callBack();
            }

            @Override
            public void success(Object o, int ecpm) {
                //竞价回调
                if (o instanceof KsRewardVideoAd) {
                    KsRewardVideoAd ad = (KsRewardVideoAd) o;
                    // In bidding mode ecpm becomes the price. In waterfall mode the price already
                    // on the bean is kept and ecpm is not used.
                    if (adBiddingBean.isBidding()) {
                        //竞价广告
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        //瀑布流广告
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ksRewardLoad));
                    callBack();
                } else {
                    // An unexpected success type is turned into failure 10002 rather than a cast
                    // error.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }
            }
        });

    }

    /**
     * Both success and failure end here with notifyTaskSucceed; the outcome is in the listener
     * call.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手激励广告竞价任务";
    }
}
