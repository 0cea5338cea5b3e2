/*
 * Runs one interstitial candidate of an ad bidding round, loaded through YlhInsertLoad and
 * described by a shared AdBiddingBean. doTask checks, in order, a usable ad id, then an MMKV flag
 * under the bean's key, then calls showInsertVideoAd. On success only a UnifiedInterstitialAD
 * counts, and another object becomes failure 10002. Every path writes its result to the bean,
 * informs the AdLoadBiddingListener, and then calls notifyTaskSucceed, so the runner always sees
 * the task as finished.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ylh;

import com.blankj.utilcode.util.StringUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask.AdLoadBiddingListener;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * 优量汇插屏广告加载任务板块
 */
public class YlhInsertBidTask extends AbstractTask {
    private static final String TAG = BaiduInsertLoad.class.getSimpleName() + " : Insert --";
    private final AdLoadBiddingListener adLoadBiddingListener;
    /**
     * Left non-final because doTask assigns a new bean when none was supplied.
     */
    private AdBiddingBean adBiddingBean;

    public YlhInsertBidTask(AdBiddingBean adBiddingBean, AdLoadBiddingListener adBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        adLoadBiddingListener = adBiddingListener;
    }

    @Override
    public String getName() {
        return "优量汇插屏广告竞价任务";
    }

    @Override
    public void doTask() throws Exception {
        // A fresh bean on null keeps the following checks and error writes from failing on a
        // missing object.
        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // An ad id that is null or only whitespace ends the task with 10001 before any load
        // starts.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // Because decodeBool defaults to false, this check fires only once a non-bidding success
        // has written true under this key, giving 10003.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }

        // The same loader object is passed back in BackAdBiddingBean when the load succeeds.
        YlhInsertLoad ylhInsertLoad = new YlhInsertLoad();
        ylhInsertLoad.showInsertVideoAd(adBiddingBean, new KhAdLoadListens() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                log(TAG + "---执行完毕...失败 code : " + errorCode + " ,msg : " + errorMessage);
                // Error code and message go onto the bean first, so the listener can rely on them
                // during onFail.
                adBiddingBean.setErrorCode(errorCode);
                adBiddingBean.setErrorMsg(errorMessage);
                adLoadBiddingListener.onFail(errorCode, errorMessage);
                callBack();
            }

            @Override
            public void success(Object obj, int ecpm) {
                // Success is accepted only for a UnifiedInterstitialAD; null or any other type
                // goes to the 10002 branch.
                if (obj instanceof UnifiedInterstitialAD) {
                    UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) obj;
                    // With bidding on, the reported ecpm becomes the price; with bidding off, the
                    // bean's existing price is kept.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        // Flags the key so later tasks sharing it stop at the 10003 check.
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ylhInsertLoad));
                    callBack();
                } else {
                    // A wrong result type is recorded on the bean with code 10002 before the
                    // listener is told.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }

            }
        });
    }

    /**
     * Always ends the task as succeeded; failure is visible only through the listener and the
     * bean.
     */
    private void callBack() {
        notifyTaskSucceed();
    }
}
