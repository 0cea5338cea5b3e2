/*
 * Runs one native express candidate of an ad bidding round, loaded through YlhNativeLoad with a
 * shared AdBiddingBean. doTask refuses a blank ad id, then refuses a bean whose MMKV key already
 * holds true, and otherwise starts showNativeAd. The success callback requires a
 * NativeExpressADView, mapping any other object to failure 10002. Results are stored on the bean,
 * sent to the AdLoadBiddingListener, and the task is then closed with notifyTaskSucceed on every
 * path.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ylh;

import com.blankj.utilcode.util.StringUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask.AdLoadBiddingListener;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * 优量汇信息流广告加载任务板块
 */
public class YlhNativeBidTask extends AbstractTask {
    private static final String TAG = BaiduInsertLoad.class.getSimpleName() + "Baidu : Native --";
    private final AdLoadBiddingListener adLoadBiddingListener;
    /**
     * Not final, since doTask may replace a null bean with a new one.
     */
    private AdBiddingBean adBiddingBean;

    public YlhNativeBidTask(AdBiddingBean adBiddingBean, AdLoadBiddingListener adBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        adLoadBiddingListener = adBiddingListener;
    }

    @Override
    public String getName() {
        return "优量汇信息流广告竞价任务";
    }

    @Override
    public void doTask() throws Exception {
        // Substituting an empty bean on null gives the error handling below something to write
        // into.
        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // A null or blank id produces failure 10001 and no load.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // An unwritten key reads as false, so only a prior non-bidding success under the same key,
        // which stored true, triggers 10003 here.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        // This loader is returned to the caller in BackAdBiddingBean on success.
        YlhNativeLoad ylhNativeLoad = new YlhNativeLoad();
        ylhNativeLoad.showNativeAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                log(TAG + "---执行完毕...失败 code : " + errorCode + " ,msg : " + errorMessage);
                // The bean receives the error before onFail so its state matches what the listener
                // is told.
                adBiddingBean.setErrorCode(errorCode);
                adBiddingBean.setErrorMsg(errorMessage);
                adLoadBiddingListener.onFail(errorCode, errorMessage);
                callBack();
            }

            @Override
            public void success(Object obj, int ecpm) {
                // Only a NativeExpressADView counts as success; null or another type is treated as
                // failure 10002.
                if (obj instanceof NativeExpressADView) {
                    NativeExpressADView nativeExpressADView = (NativeExpressADView) obj;
                    // When bidding, the reported ecpm becomes the price; otherwise the existing
                    // price stays and the key is flagged.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        // Once written, this flag makes later tasks with the same key end at the
                        // 10003 check.
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ylhNativeLoad));
                    callBack();
                } else {
                    // A wrong result type is stored on the bean as 10002 before onFail.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }

            }
        });
    }

    /**
     * The task always ends as succeeded; the listener and the bean carry whether an ad was loaded.
     */
    private void callBack() {
        notifyTaskSucceed();
    }
}
