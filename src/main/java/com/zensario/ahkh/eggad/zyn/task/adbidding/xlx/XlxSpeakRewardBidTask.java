/*
 * Runs one voice reward video candidate of an ad bidding round, loaded through XlxSpeakRewardLoad
 * and described by a shared AdBiddingBean. doTask validates the bean, checks an MMKV flag stored
 * under the bean's key, then starts the load. The KhAdLoadListens callbacks record the result on
 * the bean, pass it to the AdLoadBiddingListener, and finish the task. Every path ends in
 * notifyTaskSucceed, so the task runner sees completion even when no ad was loaded; failure
 * travels only through the listener and the bean's error fields.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding.xlx;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingTask.AdLoadBiddingListener;
import com.zensario.ahkh.eggad.zyn.task.adbidding.BackAdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.xlx.XlxSpeakRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * 新量象语音激励视频加载任务板块
 */
public class XlxSpeakRewardBidTask extends AbstractTask {
    private static final String TAG = XlxSpeakRewardBidTask.class.getSimpleName() + "-- ks reward--";
    private final AdLoadBiddingListener adLoadBiddingListener;
    /**
     * Not final because doTask replaces a null bean with a new one.
     */
    private AdBiddingBean adBiddingBean;

    public XlxSpeakRewardBidTask(AdBiddingBean adBiddingBean, AdLoadBiddingListener adBiddingListener) {
        this.adBiddingBean = adBiddingBean;
        adLoadBiddingListener = adBiddingListener;
    }

    @Override
    public String getName() {
        return "新量象语音竞价任务";
    }

    @Override
    public void doTask() throws Exception {
        // A null bean is swapped for a new instance so the checks and error fields below always
        // have an object to work on.
        if (adBiddingBean == null)
            adBiddingBean = new AdBiddingBean();
        // A null or whitespace-only ad id fails at once with 10001, before any loader is created.
        if (adBiddingBean.getAdId() == null || StringUtils.isTrimEmpty(adBiddingBean.getAdId())) {
            adBiddingBean.setErrorCode(10001);
            adBiddingBean.setErrorMsg("广告位id为空");
            adLoadBiddingListener.onFail(10001, "广告位id为空");
            callBack();
            return;
        }
        // decodeBool returns false for a key never written, so only a key set true by an earlier
        // non-bidding success stops here. For example, a task with key k succeeds in non-bidding
        // mode and writes k=true; the next task with key k ends with 10003 and loads nothing.
        if (MMKV.defaultMMKV().decodeBool(adBiddingBean.getKey())) {
            adBiddingBean.setErrorCode(10003);
            adBiddingBean.setErrorMsg("排序竞价结束");
            adLoadBiddingListener.onFail(10003, "排序竞价结束");
            callBack();
            return;
        }
        Timber.d(TAG + "doTask");
        // This same loader instance is returned inside BackAdBiddingBean on success.
        XlxSpeakRewardLoad xlxSpeakRewardLoad = new XlxSpeakRewardLoad();
        xlxSpeakRewardLoad.showRewardVideoAd(adBiddingBean, new KhAdLoadListens() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                log(TAG + "---执行完毕...失败 code : " + errorCode + " ,msg : " + errorMessage);
                // The bean's error fields are set before onFail, so the listener can read them
                // from the bean.
                adBiddingBean.setErrorCode(errorCode);
                adBiddingBean.setErrorMsg(errorMessage);
                adLoadBiddingListener.onFail(errorCode, errorMessage);
                callBack();
            }

            @Override
            public void success(Object obj, int ecpm) {
                // In bidding mode the price becomes the ecpm reported by the load; otherwise the
                // price already on the bean is kept.
                if (adBiddingBean.isBidding()) {
                    log(TAG + "---执行完毕... 成功 bid ecpm:" + ecpm);
                    adBiddingBean.setPrice(ecpm);
                } else {
                    // Sets the flag that makes later tasks sharing this key stop at the 10003
                    // check.
                    MMKV.defaultMMKV().encode(adBiddingBean.getKey(), true);
                    log(TAG + "---执行完毕... 成功 waf ecpm:" + adBiddingBean.getPrice());
                }
                adLoadBiddingListener.onSuccess(new BackAdBiddingBean(adBiddingBean, xlxSpeakRewardLoad));
                callBack();
            }
        });
    }

    /**
     * Each outcome, success or failure, reports the task as succeeded to AbstractTask.
     */
    private void callBack() {
        notifyTaskSucceed();
    }
}
