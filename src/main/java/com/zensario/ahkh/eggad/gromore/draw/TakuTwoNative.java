/*
 * Runs the same single native ad load-and-render flow as TakuNative through ATNative, plus an
 * optional timer that reloads the ad at a fixed period while an Activity is alive and focused.
 * TakuTwoNativeAuto reads the period in seconds from the app config and schedules loadAd with
 * XTask. Each tick builds a new ATNative and requests an ad; on load, showAd destroys the previous
 * ad and renders the new one into the same view. The cancelable field lets the timer stop itself
 * once its arguments are null or the Activity is finishing or destroyed.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.app.Activity;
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
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;
import com.zensario.ahkh.manager.MMkvManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TakuTwoNative {

    private ATNative mATNative;
    private NativeAd mNativeAd;
    private String TAG="nova—TTDrawManagerHolder";
    /**
     * Handle of the repeating refresh task; each TakuTwoNativeAuto call overwrites it.
     */
    private ICancelable cancelable;

    public void TakuTwoNativeAuto(Activity activity, String adPlaceKey, ATNativeAdView mATNativeView, View mSelfRenderView){

        int autoRefreshAd=MMkvManager.getAppIdConfig().getAutoRefreshAd();
        // Periods under 60 seconds, including 0 or negative values, turn auto refresh off and
        // nothing is scheduled.
        if(autoRefreshAd < 60){
            return;
        }

        // An initial delay of 0 runs the first load at once. With a period of 90, each later load
        // starts about 90 seconds after the previous run ends.
        cancelable = XTask.scheduleWithFixedDelay(() -> {
            // Null arguments cancel the whole schedule rather than skipping one tick.
            if (activity == null || mSelfRenderView==null || adPlaceKey==null) {
                Timber.d("自动刷新 - 参数异常 终止");
                if (cancelable != null) {
                    cancelable.cancel();
                }
            }else{
                // A finishing or destroyed Activity ends the schedule for good.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    Timber.d("自动刷新 - 页面已销毁 终止");
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                    return;
                }
                // Lost window focus skips only this tick; the schedule keeps running and tries
                // again next period.
                if( ! activity.hasWindowFocus()){
                    Timber.d("自动刷新 - 非活跃 终止");
                    return;
                }
                Timber.d("自动刷新 - ");
                // Each tick goes through the full load path, so a fresh ATNative replaces
                // mATNative every period.
                loadAd(activity, adPlaceKey, mATNativeView,mSelfRenderView);
            }
        }, 0, autoRefreshAd, TimeUnit.SECONDS);

    }

    public void loadAd(Context context, String adPlaceKey, ATNativeAdView mATNativeView,View mSelfRenderView ){

        // A null or empty key returns silently, and on a refresh tick that tick loads nothing.
        if(TextUtils.isEmpty(adPlaceKey)){
            return;
        }

        // Must run before setLocalExtra and makeAdRequest, which use the instance it creates.
        initATNativeAd(context,adPlaceKey,mATNativeView,mSelfRenderView);

        int width = 0;
        int height = 0;
        // Width 0 means the view has not been laid out yet, so the screen width stands in.
        if (mATNativeView.getWidth() != 0) {
            width = mATNativeView.getWidth();
        } else {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        // Integer division; a 720-pixel width gives 2160 / 7 = 308 as the height.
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
                // Hidden during the swap; showAd makes it visible only once it has a new ad, so
                // with no ad the view stays hidden.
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

        // Null when the SDK has no ad ready; the method then leaves everything as it was.
        NativeAd nativeAd = mATNative.getNativeAd(getATShowConfig());
        if (nativeAd != null){

            // Each refresh destroys the ad shown by the previous one before keeping the new one.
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
                    // After a close click the container stays hidden until a later refresh shows a
                    // new ad.
                    mATNativeView.setVisibility(View.GONE);
                    destroyAd();
                }
            });


            // Drops the previous ad's views so that only the new ad ends up in the container.
            mATNativeView.removeAllViews();

            ATNativePrepareInfo atNativePrepareInfo = null;
            try {
                atNativePrepareInfo = new ATNativePrepareExInfo();
                // Both branches render with a null self-render view; any exception is printed and
                // preparing still goes ahead.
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

            // Registers the ad with the view through the SDK before the view is made visible.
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
        // The same fixed scenario id and custom extra go with every show from this class.
        builder.scenarioId("native_ad_show_1");
        builder.showCustomExt("native_ad_show_custom_ext");
        return builder.build();
    }

}
