/*
 * Loads one Kuaishou draw ad as a participant in an ad bidding round and reports to an
 * AdLoadBiddingListener. doTask checks the AdBiddingBean's ad id and a boolean that the default
 * MMKV instance keeps under the bean's key. It then starts a KsDrawNativeLoad and handles its
 * onError or success callback. Each outcome updates the bean, calls the listener and finishes the
 * task through callBack. A successful non-bidding load sets the MMKV flag, ending the round for
 * later tasks that use the same key.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ks;

import com.blankj.utilcode.util.StringUtils;
import com.kwad.sdk.api.KsDrawAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsDrawNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * @Description: 快手Draw广告竞价
 */
public class KsDrawNativeBidTask extends AbstractTask {
    private static final String TAG = KsDrawNativeBidTask.class.getSimpleName() + "-- ks DrawNative--";
    /**
     * Not final, so a null bean passed to the constructor can be replaced with an empty one at the
     * start of doTask.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public KsDrawNativeBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener){
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {

        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // A null id or a whitespace-only one, such as " ", is rejected with 10001 before the
        // loader exists.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001,"广告位id为空");
            callBack();
            return;
        }
        // This MMKV value outlives the task. It turns true after any non-bidding success with this
        // key, so later tasks end here with 10003. An unwritten key reads as false.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003,"排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        KsDrawNativeLoad ksDrawNativeLoad = new KsDrawNativeLoad();
        // The bean is shared with the loader, and the callbacks below fill in its result fields.
        ksDrawNativeLoad.showDrawNativeAd(adBiddingBean, new KhAdLoadListens() {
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
                // A success that carries anything other than a KsDrawAd, null included, is treated
                // as failure code 10002.
                if (o instanceof KsDrawAd    ) {
                    KsDrawAd ksDrawAd   = (KsDrawAd) o;
                    // In a bidding slot the price passed to this callback overwrites the bean's
                    // price. In a non-bidding slot the preset price stays, and the MMKV key is
                    // marked true.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功" + " bid ecpm:" + price);
                        adBiddingBean.setPrice(price);
                    } else {
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功" + " waf ecpm:" + adBiddingBean.getPrice());

                    }
                    // The caller receives the filled bean and the loader together.
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ksDrawNativeLoad));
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
     * Every branch calls this after notifying the listener, so the task completes even when
     * loading failed.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手draw广告竞价任务";
    }
}
