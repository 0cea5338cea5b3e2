/*
 * Runs one Pangle splash-ad load inside an ad bidding round and passes the result to an
 * AdLoadBiddingListener. The code checks the AdBiddingBean's ad id and a key-based MMKV flag, then
 * delegates to a CsjSplashLoad. In every branch it stores the error or price in the bean and
 * notifies the listener, then calls callBack, so a failed load still completes the task. A
 * successful non-bidding load writes the MMKV flag, and every later task reading the same key
 * stops with code 10003.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.csj;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjSplashLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * @Description: 穿山甲开屏广告竞价
 */
public class CsjSplashBidTask extends AbstractTask {
    private static final String TAG = CsjSplashBidTask.class.getSimpleName() + "--  Splash--";
    /**
     * Reassigned in doTask when null, so the setters used for error reporting never act on a null
     * bean.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public CsjSplashBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener){
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {

        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // A missing ad id, or one made only of whitespace, fails with 10001 and no loader is
        // created.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001,"广告位id为空");
            callBack();
            return;
        }
        // This flag is shared through the default MMKV store. It is true once a non-bidding task
        // with this key has succeeded, and false for a key never written, which lets the load
        // proceed.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003,"排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        CsjSplashLoad csjSplashLoad = new CsjSplashLoad();
        // The result is delivered through the two callbacks of this listener.
        csjSplashLoad.showSplashVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int adErrorCode, String message) {
                // Failures are logged twice, through Timber and through the inherited log method.
                Timber.d(TAG + "onError");
                log(TAG + "---执行完毕...失败" + " code : " + adErrorCode + " ,msg : " + message);
                adBiddingBean.setErrorCode(adErrorCode);
                adBiddingBean.setErrorMsg(message);
                adLoadBiddingListener.onFail(adErrorCode, message);
                callBack();
            }

            @Override
            public void success(Object o, int price) {
                Timber.d(TAG + "success");
                // Only a CSJSplashAd counts as success. Null or any other object drops to the
                // 10002 branch.
                if (o instanceof CSJSplashAd   ) {
                    CSJSplashAd csjSplashAd   = (CSJSplashAd) o;
                    // If bidding is on, the price from this callback is stored. If it is off, the
                    // bean's existing price is only logged, and the MMKV flag is set so later
                    // tasks with this key end early.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功" + " bid ecpm:" + price);
                        adBiddingBean.setPrice(price);
                    } else {
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功" + " waf ecpm:" + adBiddingBean.getPrice());

                    }
                    // The bean and the loader that produced the ad are returned together to the
                    // caller.
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, csjSplashLoad));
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
     * Used by each branch after the listener has been told, so success and failure alike mark the
     * task as done.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手开屏广告竞价任务";
    }
}
