/*
 * Loads a rewarded video ad through YlhRewardLoad as one step of an ad bidding run and reports the
 * result to an AdLoadBiddingListener. doTask first rejects a blank ad id (10001) and an MMKV flag
 * already set under the bean's key (10003), then starts the load. The loader's callback either
 * records an error code and message on the bean, or stores a price and wraps the bean with the
 * loader for onSuccess. A successful waterfall (non-bidding) load sets that MMKV flag, so later
 * tasks using the same key stop early with 10003. Every path ends in callBack.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.ylh;

import com.blankj.utilcode.util.StringUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

public class YlhRewardBidTask extends AbstractTask {
    private static final String TAG = YlhRewardBidTask.class.getSimpleName() + "-- " + "Baidu reward--";


    /**
     * Not final because doTask swaps in a new bean when none was given. It collects the error
     * code, message and price and is returned to the caller inside BackAdBiddingBean.
     */
    private AdBiddingBean adBiddingBean;
    private final AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener;

    public YlhRewardBidTask(AdBiddingBean adBiddingBean, AdBiddingTask.AdLoadBiddingListener adLoadBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        this.adLoadBiddingListener = adLoadBiddingListener;
    }

    @Override
    public void doTask() throws Exception {

        // Replacing a null bean lets the checks below run on an object rather than a null
        // reference.
        if (adBiddingBean == null) adBiddingBean = new AdBiddingBean();
        // The null check comes before isTrimEmpty. A blank or whitespace-only id fails with 10001,
        // and no load is started.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // MMKV's decodeBool returns false for a key that was never written. So only a flag that an
        // earlier successful waterfall load set under this key ends the task here.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }

        YlhRewardLoad ylhRewardLoad = new YlhRewardLoad();
        ylhRewardLoad.showRewardVideoAd(adBiddingBean, new KhAdLoadListens() {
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

                if (adObj instanceof RewardVideoAD) {

                    //缓存广告key 竞价广告 竞价成功 否则标记竞价成功
                    RewardVideoAD ad = (RewardVideoAD) adObj;
                    // When bidding, the price is the ecpm returned by the load. For waterfall, the
                    // configured price is kept, and the key is flagged so later steps under it end
                    // with 10003.
                    if (adBiddingBean.isBidding()) {
                        log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                        adBiddingBean.setPrice(ecpm);
                    } else {
                        MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                        log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                    }
                    // The loader instance travels back with the bean, so the listener receives the
                    // object that holds the loaded ad.
                    BackAdBiddingBean backAdBiddingBean = new BackAdBiddingBean(adBiddingBean, ylhRewardLoad);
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
     * Every outcome, failures included, ends here with notifyTaskSucceed. The task never reports
     * failure to its chain, so only the listener tells success from failure.
     */
    private void callBack() {
        notifyTaskSucceed();
    }


    @Override
    public String getName() {
        return "优量汇激励广告竞价任务";
    }
}
