/*
 * Loads a splash ad through YlhSplashLoad within an ad bidding run and reports the result to an
 * AdLoadBiddingListener. The task stops before loading if the ad id is blank (10001) or if MMKV
 * already holds true under the bean's key (10003). On a SplashAD result, a bidding bean takes the
 * returned ecpm as its price. A waterfall bean keeps its price and sets that MMKV key, which makes
 * later tasks with the same key end at the 10003 check. Failures write code and message onto the
 * bean before onFail, and each path finishes with callBack.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ylh;

import com.blankj.utilcode.util.StringUtils;
import com.qq.e.ads.splash.SplashAD;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhSplashLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * 优量汇开屏
 */
public class YlhSplashBidTask extends AbstractTask {


    private static final String TAG = YlhSplashBidTask.class.getSimpleName() + "-- " + "Baidu Splash--";


    /**
     * Reassigned when the constructor got null. It carries the error code, message and price back
     * to the listener.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public YlhSplashBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {


        if (adBiddingBean == null) adBiddingBean = new AdBiddingBean();
        // Whitespace-only ids count as empty and fail with 10001 before any SDK call.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }

        // An unwritten key decodes as false, so only a prior waterfall success under this key
        // blocks the load.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }


        YlhSplashLoad ylhSplashLoad = new YlhSplashLoad();
        ylhSplashLoad.showSplashVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int code, String msg) {
                log(TAG + "---执行完毕...失败 code : " + code + " ,msg : " + msg);
                adBiddingBean.setErrorCode(code);
                adBiddingBean.setErrorMsg(msg);
                adLoadBiddingListener.onFail(code, msg);
                callBack();
            }

            @Override
            public void success(Object adObj, int ecpm) {

                if (adObj instanceof SplashAD) {


                    //缓存广告key 竞价广告 竞价成功 否则标记竞价成功
                    SplashAD ad = (SplashAD) adObj;
                    // Bidding stores the ecpm reported by the loader as the price. Waterfall keeps
                    // the preset price and marks the key as finished.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    // The bean is paired with the loader so the listener gets the instance that
                    // loaded the ad.
                    BackAdBiddingBean backAdBiddingBean = new BackAdBiddingBean(adBiddingBean, ylhSplashLoad);
                    adLoadBiddingListener.onSuccess(backAdBiddingBean);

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
     * Failures also call notifyTaskSucceed, so the enclosing chain always moves on. Callers must
     * read the listener to learn the outcome.
     */
    private void callBack() {
        notifyTaskSucceed();
    }


    @Override
    public String getName() {
        return "优量汇开屏广告竞价任务";
    }
}
