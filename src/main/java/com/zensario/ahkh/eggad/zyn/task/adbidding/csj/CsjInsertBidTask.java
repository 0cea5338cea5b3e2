/*
 * Runs one interstitial bid, which loads a full-screen video ad through CsjInsertLoad. doTask
 * rejects a missing ad id and a slot whose MMKV flag is already set, then starts the load; the
 * anonymous listener turns the result into a price or an error on the bean and tells the bidding
 * listener. Each branch finishes with callBack, which ends the task.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.csj;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * 插屏广告竞价任务
 */
public class CsjInsertBidTask extends AbstractTask {

    private final static String TAG = CsjInsertBidTask.class.getSimpleName() + "-- Insert--";
    /**
     * May be replaced inside doTask, so it is not final.
     */
    private AdBiddingBean adBiddingBean;

    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public CsjInsertBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {
        if (adBiddingBean == null) {
            adBiddingBean = new AdBiddingBean();
        }
        // Checking null before isTrimEmpty keeps the whitespace test from seeing null; "" and " "
        // both fail with 10001.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // Ends the round with 10003 once a waterfall win has stored true under this key; keys
        // never written read as false.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        CsjInsertLoad csjInsertLoad = new CsjInsertLoad();
        csjInsertLoad.showInsertVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int code, String msg) {
                //竞价失败
                log(TAG + "---执行完毕...失败 code : " + code + " ,msg : " + msg);
                adBiddingBean.setErrorCode(code);
                adBiddingBean.setErrorMsg(msg);
                adLoadBiddingListener.onFail(code, msg);
                callBack();
            }

            @Override
            public void success(Object ad, int ecpm) {
                //成功
                if (ad instanceof TTFullScreenVideoAd) {
                    TTFullScreenVideoAd ttFullScreenVideoAd = (TTFullScreenVideoAd) ad;
                    // Bidding: an ecpm of 300 becomes price 300. Waterfall: the existing price is
                    // kept and the key is marked won, so later tasks with this key stop early.
                    if (adBiddingBean.isBidding()) {
                        //成功  设置价格
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);

                    } else {
                        //成功  瀑布流修改竞价状态
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());

                    }
                    // Returning the loader with the bean gives the caller both the result and the
                    // object that loaded it.
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, csjInsertLoad));
                    callBack();
                } else {
                    // A result other than TTFullScreenVideoAd is failure 10002, with no flag
                    // written.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }

            }
        });


    }


    /**
     * Success is signalled to the task framework whether the bid won or failed.
     */
    private void callBack() {
        notifyTaskSucceed();
    }


    @Override
    public String getName() {
        return "快手插屏广告竞价任务";
    }


}
