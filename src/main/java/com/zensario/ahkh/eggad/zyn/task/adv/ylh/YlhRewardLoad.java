/*
 * Wraps the ad SDK's rewarded video for one bidding slot. showRewardVideoAd builds a RewardVideoAD
 * on the top activity and starts loading, and the SDK then calls this object back as its listener.
 * Two listeners are kept: listens, set at load time, hears load success or failure and the close,
 * while listensBack, set by showAd, hears show, click, completion, reward and close. After a load,
 * the caller reports the auction result through clientBiddingWin or clientBiddingLoser, which both
 * need mRewardVideoAD to exist, and then calls showAd.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ylh;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class YlhRewardLoad implements RewardVideoADListener {

    private static final String TAG = YlhRewardLoad.class.getSimpleName() + ":";


    /**
     * Created anew by each showRewardVideoAd call and null until then, which showAd checks before
     * showing.
     */
    private RewardVideoAD mRewardVideoAD;
    private KhAdLoadListens listens;
    /**
     * Kept from the last showAd call that passed a non-null listener; a later null argument leaves
     * the earlier one in place.
     */
    private KhAdLoadListens listensBack;
    private AdBiddingBean adBiddingBean;
    private int price;


    public YlhRewardLoad() {

    }

    /**
     * Only loads despite its name: the outcome arrives in onADLoad or onError. The bean's user id
     * is sent as both the custom data and the user id for server-side reward checks.
     */
    public void showRewardVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.listens = listens;
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG + "showRewardVideoAd");
        mRewardVideoAD = new RewardVideoAD(ActivityUtils.getTopActivity(), adBiddingBean.getAdId(), this);
        // 服务端验证，这里传给服务端的自定义数据
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(adBiddingBean.getUserId())
                .setUserId(adBiddingBean.getUserId())
                .build();
        mRewardVideoAD.setServerSideVerificationOptions(options);
        mRewardVideoAD.loadAD();
    }

    /**
     * With no prior load there is no ad object, so the given listener gets error code 0 and
     * nothing is shown.
     */
    public void showAd(Activity activity, KhAdLoadListens listensBack) {
        if (mRewardVideoAD == null) {
            if (listensBack != null) {
                listensBack.onError(0, "null");
            }
            return;
        }
        if (listensBack != null) {
            this.listensBack = listensBack;
        }

        mRewardVideoAD.showAD();
    }

    /**
     * 竞胜上报
     */
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
        // Sends this ad's own eCPM as the expected cost and the passed bean's price as the highest
        // losing price.
        HashMap<String, Object> map = new HashMap<>();
        map.put("expectCostPrice", mRewardVideoAD.getECPM());
        map.put("highestLossPrice", adBiddingBean.getPrice());
        mRewardVideoAD.sendWinNotification(map);
    }

    /**
     * 竞败上报
     */
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("winPrice", adBiddingBean.getPrice());
        // Reason 1 when the passed bean's network id equals YLH's id 3, otherwise 2; a winner from
        // network 1 reports reason 2 with adnId 1.
        map.put("lossReason", adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId() ? 1 : 2);
        map.put("adnId", adBiddingBean.getAdNetWork());
        mRewardVideoAD.sendLossNotification(map);
    }

    @Override
    public void onADLoad() {
        Timber.d(TAG + "onAdLoaded");
        // Code 10000 and its message match AD_CODE_10000 and AD_MSG_10000 in KhLoadAdConstants.
        if (mRewardVideoAD == null) {
            if (listens != null) {
                listens.onError(10000, "返回成功 未获取到填充数据");
            }
            return;
        }
        if (listens != null) {
            // The ad object and its eCPM go back so the caller can compare bids before deciding to
            // show.
            listens.success(mRewardVideoAD, mRewardVideoAD.getECPM());
        }
    }

    @Override
    public void onError(AdError adError) {
        // Errors from both loading and showing land here, so each listener that is set is told.
        Timber.d(TAG + "onAdFailed :" + adError.getErrorCode() + adError.getErrorMsg());
        if (listens != null) {
            listens.onError(adError.getErrorCode(), adError.getErrorMsg());
        }

        if (listensBack != null) {
            listensBack.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {
        Timber.d(TAG + "onAdShow");
        if (listensBack != null) {
            listensBack.onAdShow();
        }
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Timber.d(TAG + "onAdLoaded :");
        if (listensBack != null) {
            listensBack.onAdRewardVerify();
        }
    }

    @Override
    public void onADClick() {
        Timber.d(TAG + "onAdClick");
        if (listensBack != null) {
            listensBack.onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {
        Timber.d(TAG + "playCompletion");
        if (listensBack != null) {
            listensBack.onAdPlayCompletion();
        }
    }

    @Override
    public void onADClose() {
        Timber.d(TAG + "onAdClose :");
        // Both listeners receive the bean stored at load time, which tells the caller which slot
        // closed.
        if (listens != null) listens.onAdClose(adBiddingBean);
        if (listensBack != null) listensBack.onAdClose(adBiddingBean);
    }
}
