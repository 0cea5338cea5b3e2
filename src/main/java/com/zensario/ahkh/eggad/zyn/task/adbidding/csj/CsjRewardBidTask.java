/*
 * Runs one Pangle reward-video load as one step of an ad bidding round, and reports the outcome to
 * an AdLoadBiddingListener. doTask first checks the AdBiddingBean for a usable ad id and for a
 * flag that the default MMKV instance stores under the bean's key. Only then does it hand the bean
 * to a CsjRewardLoad and wait for that loader's callback. Every exit writes its result into the
 * bean, calls the listener and then callBack, so the task ends whether or not the load worked. A
 * successful non-bidding load sets the MMKV flag, and any later task sharing that key then stops
 * early.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.csj;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * @Description: 穿山甲激励广告竞价
 */
public class CsjRewardBidTask extends AbstractTask {
    private static final String TAG = CsjRewardBidTask.class.getSimpleName() + "--  reward--";
    /**
     * Not final, because doTask replaces a null bean with a fresh one so that the error setters
     * below always have an object to write to.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public CsjRewardBidTask(AdBiddingBean adBiddingBean,AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener){
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {

        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // Both a null id and a blank one, e.g. "   ", end here with code 10001, before any loader
        // is created.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001,"广告位id为空");
            callBack();
            return;
        }
        // This flag persists across tasks. Once a non-bidding load with this key has succeeded,
        // the flag is true and the task stops with 10003. MMKV returns false for a key that was
        // never written.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003,"排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        CsjRewardLoad csjRewardLoad = new CsjRewardLoad();
        // The outcome arrives through onError or success below, not through doTask's return.
        csjRewardLoad.showRewardVideoAd(adBiddingBean, new KhAdLoadListens() {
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
                if (o instanceof TTRewardVideoAd  ) {
                    TTRewardVideoAd ttRewardVideoAd  = (TTRewardVideoAd) o;
                    // A bidding slot records the price this load reports. A non-bidding slot keeps
                    // the price already in the bean and sets the MMKV flag, so the check above
                    // rejects later tasks with the same key.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功" + " bid ecpm:" + price);
                        adBiddingBean.setPrice(price);
                    } else {
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功" + " waf ecpm:" + adBiddingBean.getPrice());

                    }
                    // The loader goes back to the caller together with the bean, in one
                    // BackAdBiddingBean.
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, csjRewardLoad));
                    callBack();
                } else {
                    // Any other object, null included, is reported as code 10002 even though the
                    // loader signalled success.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002,"返回成功 类型转换异常");
                    callBack();
                }
            }
        });
    }

    /**
     * Reached on every path, including failures, and always after the listener call, so the task
     * is marked finished in every case.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手激励广告竞价任务";
    }
}
