/*
 * Loads one native ad for a placement through the ATNative SDK and renders it into a supplied
 * ATNativeAdView. loadAd builds a fresh ATNative with a load listener, attaches the requested size
 * and fires the request. When the SDK reports a load, the listener hides the view and calls
 * showAd, which takes the ad, destroys any earlier one, wires event and close listeners, renders
 * and prepares it, then shows the view. The mATNative and mNativeAd fields carry state between
 * these steps, so showAd needs loadAd to have run first.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class TakuNative{

    /**
     * Replaced on every loadAd; showAd reads the ad from whichever instance was created last.
     */
    private ATNative mATNative;
    /**
     * The ad currently bound to the view, kept so the next showAd or a close click can destroy it.
     */
    private NativeAd mNativeAd;
    private String TAG="nova—TTDrawManagerHolder";


    public void loadAd(Context context, String adPlaceKey, ATNativeAdView mATNativeView, View mSelfRenderView){

        // A null or empty key returns before anything is created, so no request is made and no
        // callback fires.
        if(TextUtils.isEmpty(adPlaceKey)){
            return;
        }

        // Must come before setLocalExtra and makeAdRequest below, which act on the instance this
        // creates.
        initATNativeAd(context,adPlaceKey,mATNativeView,mSelfRenderView);

        int width = 0;
        int height = 0;
        // A view not yet laid out reports width 0, so the screen width is used instead.
        if (mATNativeView.getWidth() != 0) {
            width = mATNativeView.getWidth();
        } else {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        // Integer division keeps a 7:3 shape; a 1080-pixel width gives 3240 / 7 = 462.
        height = width * 3 / 7;

        final Map<String, Object> localExtra = new HashMap<String, Object>();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        mATNative.setLocalExtra(localExtra);

        mATNative.makeAdRequest();
    }

    private void initATNativeAd(Context context, String adPlaceKey, ATNativeAdView mATNativeView, View mSelfRenderView){

        mATNative = new ATNative(context, adPlaceKey, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");
                // The view stays hidden until showAd has rendered and prepared the new ad; if
                // showAd finds no ad, it stays hidden.
                mATNativeView.setVisibility(View.GONE);
                showAd(context,mATNativeView,mSelfRenderView);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
            }

        });
    }

    public void showAd(Context context, ATNativeAdView mATNativeView, View mSelfRenderView) {

        // Null when nothing is ready; the method then does nothing and the current ad stays bound.
        NativeAd nativeAd = mATNative.getNativeAd(getATShowConfig());
        if (nativeAd != null){

            // The old ad is destroyed before the new one is swapped in, so only one ad is held at
            // a time.
            if(mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;

            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView mTopView, ATAdInfo adInfo, boolean isSuccess) {
                    Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + i);
                }
            });
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // A close click hides the container and destroys the ad; the view stays hidden
                    // until a later load shows a new ad.
                    mATNativeView.setVisibility(View.GONE);
                    destroyAd();
                }
            });


            // Clears the previous ad's views before the new ad is rendered into the same
            // container.
            mATNativeView.removeAllViews();

            ATNativePrepareInfo atNativePrepareInfo = null;
            try {
                atNativePrepareInfo = new ATNativePrepareExInfo();
                // Both branches pass null for the self-render view, so express and non-express ads
                // render the same way here; an exception is printed and the method still goes on
                // to prepare.
                if (mNativeAd.isNativeExpress()) {
                    //  No more interface such as mTitleView, set null directly.
                    mNativeAd.renderAdContainer(mATNativeView, null);
                } else {
                    mNativeAd.renderAdContainer(mATNativeView, null);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (!mNativeAd.isNativeExpress() && mNativeAd.getAdMaterial().getNativeAdInteractionType() == 1 && atNativePrepareInfo.getCtaView() != null) {
                if (atNativePrepareInfo.getCtaView() instanceof TextView) {
                    TextView textView = (TextView) atNativePrepareInfo.getCtaView();
                }
            }

            // Registers the ad with the view through the SDK; the event listener set above then
            // logs impressions and clicks.
            mNativeAd.prepare(mATNativeView, atNativePrepareInfo);
            mATNativeView.setVisibility(View.VISIBLE);
        }
    }

    private void destroyAd(){
        if(mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        // The same fixed scenario id and custom extra are sent with every show.
        builder.scenarioId("native_ad_show_1");
        builder.showCustomExt("native_ad_show_custom_ext");
        return builder.build();
    }
}
