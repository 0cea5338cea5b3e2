/*
 * Loads one Kuaishou feed ad as a step of an ad bidding round and reports the outcome to an
 * AdLoadBiddingListener. doTask rejects a blank ad id or a slot whose MMKV flag is already set,
 * then hands the AdBiddingBean to KsNativeLoad. On success the bean gets the ecpm price (bidding)
 * or the flag is set (waterfall). Every path ends in callBack.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ks;

import com.blankj.utilcode.util.StringUtils;
import com.kwad.sdk.api.KsFeedAd;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * 快手 自渲染广告信息流 竞价任务信息
 */
public class KsNativeBidTask extends AbstractTask {

    /**
     * Not final because doTask swaps in a new bean when null; error fields and price are written
     * into this object.
     */
    private AdBiddingBean adBiddingBean;
    private final static String TAG = KsNativeBidTask.class.getSimpleName() + "-- ks Insert--";
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public KsNativeBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener listener) {
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = listener;
    }

    @Override
    public void doTask() throws Exception {
        if (adBiddingBean == null) {
            adBiddingBean = new AdBiddingBean();
        }
        // The null test runs before isTrimEmpty; an id of "   " also counts as empty and yields
        // 10001.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // decodeBool gives false for an unset key, so only an earlier waterfall success under this
        // key stops the load here.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        KsNativeLoad ksNativeLoad = new KsNativeLoad();
        ksNativeLoad.showNativeAd(adBiddingBean, new KhAdLoadListens() {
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
                if (o instanceof KsFeedAd) {
                    KsFeedAd ad = (KsFeedAd) o;
                    // Bidding slots take the price from ecpm; waterfall slots keep the bean's
                    // existing price.
                    if (adBiddingBean.isBidding()) {
                        //竞价广告
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        //瀑布流广告
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ksNativeLoad));
                    callBack();
                } else {
                    // A success object that is not a KsFeedAd is reported as failure 10002.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }
            }
        });

    }

    /**
     * Failures also end with notifyTaskSucceed, so the listener call and the bean's error fields
     * carry the real result.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手信息流广告竞价任务";
    }
}
