/*
 * Loads a Sigmob rewarded video for a slot and relays its price, playback events and reward grant
 * to a ZyGetAdListener. showNativeAd must run first: it creates the WindRewardVideoAd, attaches a
 * listener and starts loading. show then plays that same ad, and onAdDestroy releases it so that
 * later shows fail. Load success is reported from the preload callback, which also fixes the ecpm
 * used in the show and reward reports. Callbacks reach the listener through the field, so a
 * listener passed to show replaces the one given at load time.
 */
package com.mimevio.infomercial.zy.loader.sigmob;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ZySigmobRewardLoad implements ZyHandlerAction   {
    private ZyGetAdListener zyGetAdListener;
    private long loadTime;
    private static final String TAG = ZySigmobRewardLoad.class.getSimpleName() + ":";


    private WindRewardVideoAd mWindRewardVideoAd;
    private ZyAdSlot adSlot;



    public  void  show(ZyGetAdListener zyGetAdListener){

        Timber.d("ZY_任务" + TAG + "广告展示");
        this.zyGetAdListener = zyGetAdListener;
        // Code -3 means no ad object exists: showNativeAd never ran or onAdDestroy cleared it.
        if(mWindRewardVideoAd==null){
            zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Playback is started with an empty options map.
                mWindRewardVideoAd.show(new HashMap<String, String>());
            }
        });
    }

    /**
     * Price shared by callAdShow and the reward bean; it stays 0 until preload success sets it.
     */
    private int ecpm;


    public void showNativeAd(ZyAdSlot adSlot, ZyGetAdListener zyGetAdListener) {

        loadTime = System.currentTimeMillis();

        this.adSlot = adSlot;
        this.zyGetAdListener = zyGetAdListener;
        Map<String, Object> options = new HashMap<>();
        options.put("user_id", adSlot.getUserID());

        WindRewardAdRequest request = new WindRewardAdRequest(adSlot.getAdId(), adSlot.getUserID(), options);

        mWindRewardVideoAd  = new WindRewardVideoAd(request);

        mWindRewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {

            // Load success is reported here. For bidding slots the price is read from the ad and
            // written back to the slot: blank gives 0, "120" gives 120 and "99.9" truncates to 99.
            // Other slots keep their preset price.
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                //广告预加载成功时会调用；
                if (adSlot.isBidding()){
                    if (GeneralUtils.isTrimEmpty(mWindRewardVideoAd.getEcpm())){
                        ecpm = 0;
                    }else {
                        ecpm = (int) Double.parseDouble(mWindRewardVideoAd.getEcpm());
                    }
                    adSlot.setPrice(ecpm);
                }else {
                    ecpm = adSlot.getPrice();
                }
                // The qualified access is needed because the parameter of the same name would
                // shadow the field and ignore a listener installed later by show.
                ZySigmobRewardLoad.this.zyGetAdListener.callLoadSuccess(ecpm);
            }
            @Override
            public void onRewardAdPreLoadFail(String s) {
                //广告预加载失败时会调用；
                ZySigmobRewardLoad.this.zyGetAdListener.callLoadFail(-9, "流量返回,广告填充失败");
            }
            @Override
            public void onRewardAdPlayStart(String s) {
                //广告播放开始时会调用；
                ZySigmobRewardLoad.this.zyGetAdListener.callAdShow(ecpm);
            }
            @Override
            public void onRewardAdPlayEnd(String s) {
                //广告播放结束；
            }
            @Override
            public void onRewardAdClicked(String s) {
                //广告被点击时；
                ZySigmobRewardLoad.this.zyGetAdListener.callAdClick();
            }
            @Override
            public void onRewardAdClosed(String s) {
                //广告播放关闭时会调用；
                ZySigmobRewardLoad.this.zyGetAdListener.callAdClose();
            }
            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                //广告激励下发时会调用；
                ZySigmobRewardLoad.this.zyGetAdListener.callRewardVerify(new ZyRewardBean(
                        String.valueOf(System.currentTimeMillis()),
                        adSlot.getUserID(),
                        String.valueOf(System.currentTimeMillis()),
                        adSlot.getCodeId(),
                        adSlot.getNetWorkId() + "",
                        adSlot.getAdId(),
                        String.valueOf(System.currentTimeMillis()),
                        adSlot.getMediaExtra(),
                        ecpm+""
                ));
                // For bidding slots the logged price is the value written back during preload
                // success.
                Timber.d("callAdShow ----？>？？>id:" + adSlot.getUserID()
                        + "<----------->" + adSlot.getPrice() + "<------>");
            }
            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                //广告加载失败时；
                ZySigmobRewardLoad.this.zyGetAdListener.callLoadFail(windAdError.getErrorCode(), windAdError.getMessage());
            }
            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                //广告播放失败时；
                ZySigmobRewardLoad.this.zyGetAdListener.callShowFail(windAdError.getErrorCode(),windAdError.getMessage());
            }
            @Override
            public void onRewardAdLoadSuccess(String s) {
                //广告加载成功时会调用；

            }
        });

        mWindRewardVideoAd.loadAd();

    }

    /**
     * Epoch milliseconds at which showNativeAd last started, or 0 before any load.
     */
    public long getLoadTime() {
        return loadTime;
    }



    public void onAdDestroy() {
        if(mWindRewardVideoAd != null) {
            mWindRewardVideoAd.destroy();
            mWindRewardVideoAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

    /**
     * Always true, so callers cannot use it to learn whether an ad has finished loading.
     */
    public boolean isReadyCondition() {
        return true;
    }
}
