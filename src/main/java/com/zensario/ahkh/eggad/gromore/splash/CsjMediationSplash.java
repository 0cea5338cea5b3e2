/*
 * Requests a screen-sized splash ad through TTAdSdk and, once it renders, shows it in a new
 * full-screen FrameLayout added over the activity's content. Every SDK callback is passed on to
 * the caller's CsjSplashAdListener, which is stored before the load starts. initListeners must run
 * before loadSplashAd so that the load callback exists. The show, click and close listener is
 * attached to the ad only after it renders. On load failure, render failure and close, removeThis
 * destroys the rendered ad's mediation manager, if there is one.
 */
package com.zensario.ahkh.eggad.gromore.splash;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.czhj.sdk.common.ClientMetadata;

import timber.log.Timber;

public class CsjMediationSplash {

    /**
     * Prefix, ending in a colon, for every Timber message from this class.
     */
    private static final String TAG = CsjMediationSplash.class.getSimpleName() + ":";

    /**
     * Container added to the activity content when rendering succeeds; on close its children are
     * removed and the field is set to null.
     */
    private FrameLayout viewSplash;

    /**
     * Load and render callback passed to loadSplashAd; it is built in initListeners.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    /**
     * Show, click and close callback, attached to the ad only once it has rendered.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    /**
     * Set only on render success, so removeThis can later destroy its mediation manager; it stays
     * null while no ad has rendered.
     */
    private CSJSplashAd mCsjSplashAd;
    /**
     * Caller's listener; each SDK callback is forwarded to it, so it must be set before any
     * callback can fire.
     */
    private CsjSplashAdListener mCsjSplashAdListener;

    /**
     * Stores the listener, builds a slot for codId at the full screen width and height, and starts
     * an asynchronous load with 3500 passed as the timeout; results arrive through
     * mCSJSplashAdListener.
     */
    public void createCsjSplash(Activity activity,String codId,CsjSplashAdListener csjSplashAdListener) {
        this.mCsjSplashAdListener = csjSplashAdListener;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codId)
                //期望的广告尺寸：屏幕宽高
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .build();
        //异步请求开屏广告，在回调中渲染
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Must come before loadSplashAd; otherwise mCSJSplashAdListener would still be null when
        // it is passed to the SDK.
        initListeners(activity);
        mTTAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    /**
     * Builds both SDK listeners as closures over activity, which the render callback needs in
     * order to add the splash container.
     */
    private void initListeners(Activity activity) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Timber.i(TAG + "splash render success");
                mCsjSplashAdListener.onSplashRenderSuccess(csjSplashAd);
                mCsjSplashAd = csjSplashAd;
                // Because the interaction listener is attached here, show, click and close reach
                // the caller only for ads that rendered.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();
                viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                // -1 is MATCH_PARENT for both width and height, so the container fills the content
                // area.
                viewSplash.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                // addContentView adds the container on top of the existing content instead of
                // replacing it.
                activity.addContentView(viewSplash, layoutParams);
                viewSplash.addView(splashView);

            }
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                mCsjSplashAdListener.onSplashLoadSuccess(csjSplashAd);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Timber.i(TAG + "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                mCsjSplashAdListener.onSplashLoadFail(error);
                // mCsjSplashAd is set only on render success, so on a first load removeThis finds
                // it null and does nothing.
                removeThis();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                Timber.i(TAG + "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                mCsjSplashAdListener.onSplashRenderFail(csjSplashAd, error);
                // The failed ad is not stored, so removeThis acts only on an ad kept from an
                // earlier successful render.
                removeThis();
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Timber.i(TAG + "splash show");
                mCsjSplashAdListener.onSplashAdShow(ad);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Timber.i(TAG + "splash click");
                mCsjSplashAdListener.onSplashAdClick(ad);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                mCsjSplashAdListener.onSplashAdClose(ad, closeType);
                // The null check lets a repeated close skip the container once it has been
                // cleared.
                if (viewSplash != null) {
                    viewSplash.removeAllViews();
                    viewSplash = null;
                }
                removeThis();
            }
        };
    }

    /**
     * Both null checks make this a no-op when no ad has rendered or the ad has no mediation
     * manager.
     */
    private void removeThis() {
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() !=null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

}
