/*
 * Starts one Baidu splash ad load through BaiduSplashLoad as a step in an ad bidding round,
 * reporting to an AdBiddingTask.AdLoadBiddingListener. doTask validates the slot id and an MMKV
 * flag for the bean's key before any SDK work. The loader's callback then writes a price or error
 * into the bean and notifies the listener. Whatever happens, the run finishes by calling
 * notifyTaskSucceed.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.baidu;

import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduSplashLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

public class BaiduSplashBidTask extends AbstractTask {

    private static final String TAG = BaiduSplashBidTask.class.getSimpleName() + "-- Baidu Splash--";
    /**
     * Replaced by an empty bean when null, which is why it cannot be final. The callbacks write
     * results into whichever bean this field holds.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public BaiduSplashBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {
        if (adBiddingBean == null){
            adBiddingBean = new AdBiddingBean();
        }
        // The null check must precede the trim check. An id of "   " is treated as empty and ends
        // the run with 10001.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");

            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // True only after a waterfall success has flagged this key, in which case the run ends
        // with 10003. Unset keys read false.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())){
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");

            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        BaiduSplashLoad baiduSplashLoad = new BaiduSplashLoad();
        baiduSplashLoad.showSplashVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(final int code, final String msg) {
                log(TAG + "---执行完毕...失败 code : " + code + " ,msg : " + msg);
                // The bean is updated before onFail so its error fields match the code and message
                // the listener receives.
                adBiddingBean.setErrorCode(code);
                adBiddingBean.setErrorMsg(msg);
                adLoadBiddingListener.onFail(code, msg);
                callBack();
            }

            @Override
            public void success(final Object obj, final int ecpm) {
                // A result that is not a SplashAd, null included, is reported as error 10002
                // rather than a win.
                if (obj instanceof SplashAd) {
                    final SplashAd splashAd = (SplashAd) obj;
                    //竞价打开
                    if (adBiddingBean.isBidding()){
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        // When bidding, the price becomes the reported ecpm, so an ecpm of 80
                        // yields price 80.
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        // When not bidding, the stored price is kept and the key is marked done,
                        // so a later run with this key stops at the 10003 check.
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, baiduSplashLoad));
                    callBack();
                } else {
                    adBiddingBean.setErrorCode(10002);
                    adBiddingBean.setErrorMsg("返回成功 类型转换异常");

                    adLoadBiddingListener.onFail(10002, "返回成功 类型转换异常");
                    callBack();
                }
            }
        });
    }

    /**
     * Reached from every branch of doTask, errors included. The listener alone tells the caller
     * whether an ad loaded.
     */
    private void callBack() {
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "百度开屏广告竞价任务";
    }
}
