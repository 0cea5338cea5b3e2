/*
 * Process-wide holder that preloads one native ad through TakuEcpmNativeProNew and shows it on
 * request. preloadNativeAd stores the ids, clears isAdLoaded and starts a preload. Its listener
 * sets the flag on render success and clears it on render failure or error. showNativeAd does
 * nothing until the flag is set.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.anythink.nativead.api.ATNativeView;

public class TakuNativeAdManager {

    private static TakuNativeAdManager instance;
    private Context context;
    private TakuEcpmNativeProNew takuEcpmNative;
    private boolean isAdLoaded = false;

    private String rewardId,userId,mShowEcpmKey;

    private TakuNativeAdManager(Context context) {
        // The application context is kept so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        takuEcpmNative=new TakuEcpmNativeProNew();
    }

    /**
     * Created lazily on the first call; later calls ignore their context argument and return the
     * same instance.
     */
    public static TakuNativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new TakuNativeAdManager(context);
        }
        return instance;
    }

    public void preloadNativeAd(String rewardId,  String userId, String mShowEcpmKey) {
        this.rewardId = rewardId;
        this.userId = userId;
        this.mShowEcpmKey = mShowEcpmKey;


        // Cleared first, so showNativeAd waits for this preload's render result.
        isAdLoaded = false;

        takuEcpmNative.preloadAd(context, rewardId, new TakuFeedAdNewListener() {
            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                 isAdLoaded = true;
            }

            @Override
            public void onRenderFail(String s, String s1) {
                    isAdLoaded = false;
            }

            @Override
            public void onAdClicked(View view) {

            }

            @Override
            public void onShowAd(String placementId, int ecpm, String networkName) {
                // The report runs 3000 ms after the show, on the looper of the thread that built
                // the Handler. mShowEcpmKey is read from the field at that time, so a later
                // preload's key is the one used.
                new Handler().postDelayed(() -> {
                    getEcpm(userId,TakuNativeAdManager.this.mShowEcpmKey,rewardId,ecpm,networkName,placementId);
                },3000);
            }

            @Override
            public void onError(String s, String s1) {
                isAdLoaded = false;
            }
        });

    }

    private void getEcpm(String userId,String  appLabel,String adCode,int ecpmValue,String ecpmDspId,String ecpmDspUserId) {
    }

    public void showNativeAd(ATNativeView mATNativeAdView,View mSelfRenderView) {
        // While the flag is false the call is silently ignored.
        if (isAdLoaded) {
            if(takuEcpmNative != null){
                takuEcpmNative.showAd(mATNativeAdView,mSelfRenderView);
            }
        }
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

}
