/*
 * Loads a full-screen video ad for a slot id and shows it as soon as the load callback arrives,
 * passing each SDK event on to one CsjInsertAdListener. createCsjReward resolves the slot id,
 * stores the listener, builds both SDK listeners in initListeners and starts the load. The load
 * listener saves the ad and calls showInterstitialFullAd, which attaches the interaction listener
 * before showing. A load error or a close destroys the ad's mediation manager through removeThis.
 */
package com.zensario.ahkh.eggad.gromore.insert;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;

import timber.log.Timber;

public class CsjMediationInsert {

    /**
     * Set by each createCsjReward call and called without a null check in every callback, so it
     * must be non-null.
     */
    private CsjInsertAdListener mCsjInsertAdListener;

    /**
     * Set by the load callback and by the cached callback that carries an ad;
     * showInterstitialFullAd and removeThis read it.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    private static final String TAG = CsjMediationInsert.class.getSimpleName() + ":";

    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    public void createCsjReward(Activity activity, String mCodeId, CsjInsertAdListener listener) {
        // If decrypting the id gives null, empty or whitespace-only text, the raw id is used as
        // given; otherwise the decrypted text is used.
        String csjCodeId = StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(mCodeId)) ? mCodeId : AccessibilityUtils.decrypt(mCodeId);
        this.mCsjInsertAdListener = listener;
        AdSlot mSlot = new AdSlot.Builder()
                .setCodeId(csjCodeId)
                .setOrientation(1)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Listeners are rebuilt before the load call, so the load listener captures this call's
        // activity for the automatic show.
        initListeners(activity);
        mTTAdNative.loadFullScreenVideoAd(mSlot, mFullScreenVideoListener);
    }

    private void initListeners(Activity activity) {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Timber.i(TAG + "InterstitialFull onError code = " + code + " msg = " + msg);
                mCsjInsertAdListener.onError(code, msg);
                removeThis();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Timber.i(TAG + "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
                mCsjInsertAdListener.onFullScreenVideoAdLoad(ad);
                // The show starts here, in the load callback, without waiting for a cached
                // callback.
                showInterstitialFullAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                Timber.i(TAG + "InterstitialFull onFullScreenVideoCached");
                mCsjInsertAdListener.onFullScreenVideoCached();
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Timber.i(TAG + "InterstitialFull onFullScreenVideoCached");
                // Replaces the stored ad with this instance, so removeThis later destroys the one
                // passed here.
                mTTFullScreenVideoAd = ad;
                mCsjInsertAdListener.onFullScreenVideoCached(ad);
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Timber.i(TAG + "InterstitialFull onAdShow");
                mCsjInsertAdListener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                Timber.i(TAG + "InterstitialFull onAdVideoBarClick");
                mCsjInsertAdListener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                Timber.i(TAG + "InterstitialFull onAdClose");
                mCsjInsertAdListener.onAdClose();
                // After close, the ad's mediation manager is destroyed; the stored reference stays
                // set.
                removeThis();
            }

            @Override
            public void onVideoComplete() {
                Timber.i(TAG + "InterstitialFull onVideoComplete");
                mCsjInsertAdListener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                Timber.i(TAG + "InterstitialFull onSkippedVideo");
                mCsjInsertAdListener.onSkippedVideo();
            }
        };
    }

    private void showInterstitialFullAd(Activity activity) {
        // Guards against a show without a stored ad.
        if (this.mTTFullScreenVideoAd == null) {
            Timber.i(TAG + "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        // The interaction listener must be attached before the show, or show and close events
        // would not reach mCsjInsertAdListener.
        this.mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        this.mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    private void removeThis() {
        // Both the ad and its mediation manager may be null, for example after a load error when
        // no ad was stored; then nothing is destroyed.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

}
