/*
 * Runs one banner candidate of an ad bidding round, loaded through YlhBannerLoad with a shared
 * AdBiddingBean. doTask first rejects a missing ad id, then rejects a bean whose MMKV key is
 * already flagged, and only then starts the load. The success callback accepts only a
 * UnifiedBannerView; any other object is turned into a 10002 failure. Each outcome is written onto
 * the bean, then sent to the AdLoadBiddingListener, and finally the task is closed through
 * notifyTaskSucceed, whatever the result.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ylh;

import com.blankj.utilcode.util.StringUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask.AdLoadBiddingListener;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhBannerLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * 优量汇横幅广告加载任务板块
 */
public class YlhBannerBidTask extends AbstractTask {
    private static final String TAG = BaiduInsertLoad.class.getSimpleName() + "Baidu : Native --";
    private final AdLoadBiddingListener adLoadBiddingListener;
    /**
     * Reassigned in doTask when the constructor received null, so it cannot be final.
     */
    private AdBiddingBean adBiddingBean;

    public YlhBannerBidTask(AdBiddingBean adBiddingBean, AdLoadBiddingListener adBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        adLoadBiddingListener = adBiddingListener;
    }

    @Override
    public String getName() {
        return "优量汇横幅广告竞价任务";
    }

    @Override
    public void doTask() throws Exception {
        // Creating an empty bean on null lets the code below set error fields instead of throwing.
        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // Null, empty, or whitespace-only ids end the task with code 10001 without loading.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // MMKV returns false for an unwritten key, so this only blocks after a non-bidding success
        // has stored true under the same key, ending with 10003.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        // The loader is handed back inside BackAdBiddingBean on success.
        YlhBannerLoad ylhBannerLoad = new YlhBannerLoad();
        ylhBannerLoad.showNativeAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                log(TAG + "---执行完毕...失败 code : " + errorCode + " ,msg : " + errorMessage);
                // Error fields are filled before onFail so the bean and the listener agree.
                adBiddingBean.setErrorCode(errorCode);
                adBiddingBean.setErrorMsg(errorMessage);
                adLoadBiddingListener.onFail(errorCode, errorMessage);
                callBack();
            }

            @Override
            public void success(Object obj, int ecpm) {
                // A success whose object is not a UnifiedBannerView, including null, is reported
                // as failure 10002 instead.
                if (obj instanceof UnifiedBannerView) {
                    UnifiedBannerView bannerView = (UnifiedBannerView) obj;
                    // Bidding mode copies the reported ecpm into the price; otherwise the preset
                    // price stays and the key is flagged.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        // After this, any later task using the same key ends at the 10003 check.
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, ylhBannerLoad));
                    callBack();
                } else {
                    // The error code is set on the bean before onFail, as in the other failure
                    // paths.
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");
                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }

            }
        });
    }

    /**
     * Completion is always reported as success to AbstractTask; the listener carries the real
     * result.
     */
    private void callBack() {
        notifyTaskSucceed();
    }
}
