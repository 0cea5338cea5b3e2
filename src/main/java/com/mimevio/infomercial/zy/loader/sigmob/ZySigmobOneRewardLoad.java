/*
 * Loads and plays one Sigmob rewarded video for a ZyAdSlot and relays the outcome to a
 * ZyGetOneAdListener. showNativeAd records the slot and time, builds a WindRewardAdRequest from
 * the slot's ad id and user id, attaches a listener and starts loading. show plays that ad, or
 * reports -3 when there is none. Playback start counts as the show event, and the reward event
 * becomes a ZyRewardBean. The ecpm chosen at preload success is shared by the show callback and
 * the reward bean.
 */
package com.mimevio.infomercial.zy.loader.sigmob;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ZySigmobOneRewardLoad implements ZyHandlerAction {

    private WindRewardVideoAd mWindRewardVideoAd;
    /**
     * Replaced by each show or showNativeAd call; all listener callbacks read this field, so
     * events go to the latest one.
     */
    private ZyGetOneAdListener zyGetAdListener;
    private ZyAdSlot adSlot;
    /**
     * Millis when loading began; 0 before the first showNativeAd.
     */
    private long loadTime;
    /**
     * Fixed at preload success; reused for callAdShow and the reward bean's last field.
     */
    private int ecpm;
    private static final String TAG = ZySigmobOneRewardLoad.class.getSimpleName() + ":";

    public ZySigmobOneRewardLoad() {
    }


    /**
     * The listener is stored before the check, so both the -3 failure and later playback events
     * reach this caller.
     */
    public void show(ZyGetOneAdListener mZyGetAdListener){
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.zyGetAdListener = mZyGetAdListener;
        if (mWindRewardVideoAd == null) {
            mZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        // Playback is started through post, which comes through ZyHandlerAction, with empty show
        // options.
        post(new Runnable() {
            @Override
            public void run() {
                mWindRewardVideoAd.show( new HashMap<String, String>());
            }
        });
    }

    /**
     * Loading is asynchronous: this method only starts it, and results arrive in the callbacks
     * below.
     */
    public void showNativeAd(ZyAdSlot mAdSlot, ZyGetOneAdListener mZyGetAdListener) {
        this.loadTime = System.currentTimeMillis();
        this.adSlot = mAdSlot;

        this.zyGetAdListener = mZyGetAdListener;
        Map<String, Object> options = new HashMap();
        options.put( "user_id" ,mAdSlot.getUserID());
        // Holds the same value already placed in options.
        String userId = mAdSlot.getUserID();

        WindRewardAdRequest rewardVideoAdRequest = new WindRewardAdRequest(mAdSlot.getAdId(), userId, options);

        mWindRewardVideoAd = new WindRewardVideoAd(rewardVideoAdRequest);
        mWindRewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                // Bidding slots price from the SDK and store it with setPrice; a result of "200"
                // gives 200. Fixed slots report their own price unchanged.
                if(mAdSlot.isBidding()){
                    // Blank eCPM counts as 0 so the parse is not reached; non-integer text such as
                    // "3.5" is truncated.
                    if (GeneralUtils.isTrimEmpty(mWindRewardVideoAd.getEcpm())) {
                        ecpm = 0;
                    } else {
                        ecpm = (int) Double.parseDouble(mWindRewardVideoAd.getEcpm());
                    }
                    mAdSlot.setPrice(ecpm);
                }else{
                    ecpm = mAdSlot.getPrice();
                }
                zyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                // Preload failure gives only a string, so the fixed code -9 is used.
                zyGetAdListener.callLoadFail(-9, "流量返回,广告填充失败");
            }

            // No action; load success is reported from the preload callback.
            @Override
            public void onRewardAdLoadSuccess(String s) {
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                zyGetAdListener.callLoadFail(windAdError.getErrorCode(), windAdError.getMessage());
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                // Playback start, not an impression callback, is what counts as the show here.
                zyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                zyGetAdListener.callShowFail(windAdError.getErrorCode(), windAdError.getMessage());
            }

            // No action; the end of the video is reported through onRewardAdClosed and
            // onRewardAdRewarded.
            @Override
            public void onRewardAdPlayEnd(String s) {
            }

            @Override
            public void onRewardAdClicked(String s) {
                zyGetAdListener.callAdClick();
            }

            @Override
            public void onRewardAdClosed(String s) {
                zyGetAdListener.callAdClose();
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                // The bean mixes slot data with three separate currentTimeMillis readings, which
                // may differ by a millisecond. The network id and ecpm are turned into strings by
                // concatenating with "", so ecpm 200 becomes "200".
                zyGetAdListener.callRewardVerify(new ZyRewardBean(
                        String.valueOf(System.currentTimeMillis()),
                        mAdSlot.getUserID(),
                        String.valueOf(System.currentTimeMillis()),
                        mAdSlot.getCodeId(),
                        mAdSlot.getNetWorkId() + "",
                        mAdSlot.getAdId(),
                        String.valueOf(System.currentTimeMillis()),
                        mAdSlot.getMediaExtra(),
                        ecpm + ""
                ));
                // For bidding slots the price logged here equals the ecpm set at preload.
                Timber.d("callAdShow ----？>？？>id:"+mAdSlot.getUserID() +"<----------->"+ mAdSlot.getPrice() + "<------>");
            }
        });

        // Starts loading only after the listener is attached.
        mWindRewardVideoAd.loadAd();
    }



    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Once cleared, show takes its -3 path until the next load; calling it again does nothing.
     */
    public void onAdDestroy() {
        // 释放资源
        if (mWindRewardVideoAd != null) {
            mWindRewardVideoAd.destroy();
            mWindRewardVideoAd = null;
        }
    }

    /**
     * Returns true whether or not a video is loaded.
     */
    public boolean isReadyCondition() {
        return true;
    }

    /**
     * Null until showNativeAd has run.
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

}
