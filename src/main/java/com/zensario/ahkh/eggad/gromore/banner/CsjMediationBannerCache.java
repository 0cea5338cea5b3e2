/*
 * Keeps one shared banner loader that requests express banner ads through the ad SDK, shows the
 * first in a caller's FrameLayout and keeps the rest for later calls. createCsjFeed rebuilds the
 * three SDK listeners around the given activity, container and CsjBannerAdListener. It then either
 * takes a cached ad or starts a load, whose success callback stores the list and shows its head.
 * The listeners forward load, show, click, render and dislike events to the caller, and opening
 * the dislike dialog also reports the shown ad's eCPM.
 */
package com.zensario.ahkh.eggad.gromore.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.zensario.ahkh.eggad.gromore.feed.CsjMediationFeed;

import java.util.List;

import timber.log.Timber;

public class CsjMediationBannerCache {
    /**
     * The log prefix comes from CsjMediationFeed, so banner log lines carry that class's name.
     */
    private static final String TAG = CsjMediationFeed.class.getSimpleName() + ":";
    private static CsjMediationBannerCache instance;

    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd mBannerAd;
    /**
     * Ads left over from the last load; createCsjFeed takes the head of this list before it makes
     * a new request.
     */
    private List<TTNativeExpressAd> bannerAdList;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    private CsjBannerAdListener mCsjBannerAdListener = null;


    private CsjMediationBannerCache() {
    }

    /**
     * Lazy singleton, synchronized so two threads cannot create two instances; the cached ads and
     * listeners are shared by every caller.
     */
    public synchronized static CsjMediationBannerCache getInstance() {
        if (instance == null) {
            instance = new CsjMediationBannerCache();
        }
        return instance;
    }

    public void createCsjFeed(Activity activity, String id, FrameLayout bannerViewShow, CsjBannerAdListener mCsjBannerAdListener) {
        this.mCsjBannerAdListener = mCsjBannerAdListener;
        // Runs first because both branches below give these listeners, bound to this activity and
        // container, to the ad that gets shown.
        initListeners(activity, bannerViewShow);
        // If a request returns three ads, the first call shows ad one, the next two calls show ads
        // two and three from this cache without a request, and the fourth call loads again.
        if (bannerAdList != null && bannerAdList.size() > 0) {
            mBannerAd = bannerAdList.remove(0);
            showBannerAd(activity, bannerViewShow);
        } else {
            // The requested size is the full screen width by 75 dp in pixels; asking for 3 ads
            // fills the cache for later calls.
            AdSlot adslot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(75))
                    .setAdCount(3)
                    .build();
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
            mTTAdNative.loadBannerExpressAd(adslot, mBannerListener);
        }
    }

    /**
     * 展示广告
     */
    private void showBannerAd(Activity activity, FrameLayout bannerViewShow) {
        // Listeners are attached before the view is taken, so this ad's show and render events
        // reach the current caller; the container is emptied so it holds one banner at most.
        if (mBannerAd != null) {
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            mBannerAd.setDislikeCallback(activity, mDislikeCallback);
            mBannerAd.uploadDislikeEvent("mediation_dislike_event");
            View bannerView = mBannerAd.getExpressAdView();
            if (bannerView != null && bannerViewShow != null) {
                bannerViewShow.removeAllViews();
                bannerViewShow.addView(bannerView);
            }
        } else {
            Timber.i(TAG + "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    /**
     * BANNER广告的3个监听类，NativeExpressAdListener是加载广告回调的监听，ExpressAdInteractionListener是广告生命周期的回调，
     * DislikeInteractionCallback是关闭广告的回调
     */
    private void initListeners(Activity activity, FrameLayout bannerViewShow) {
        final CsjBannerAdListener mCsjBannerAdListener = this.mCsjBannerAdListener;

        //banner广告的load监听
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.i(TAG + "banner load fail: " + "errCode: " + code + ", errMsg: " + message);
                // Callbacks read a copy of mCsjBannerAdListener captured when these listeners were
                // built, so a later createCsjFeed call leaves callbacks of showing ads in place.
                mCsjBannerAdListener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is only logged: the caller hears neither success nor
                // error, and nothing is shown.
                if (ads == null || ads.size() <= 0) {
                    Timber.i(TAG + "banner load success, but list is null");
                    return;
                } else {
                    Timber.i(TAG + "banner load success");
                    mCsjBannerAdListener.onNativeExpressAdLoad(ads);
                }
                // The list is kept as given and its head removed, so with three ads two remain for
                // later createCsjFeed calls.
                bannerAdList = ads;
                mBannerAd = bannerAdList.remove(0);
                showBannerAd(activity, bannerViewShow);
            }
        };

        //广告生命周期的回调
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Timber.i(TAG + "banner clicked");
                mCsjBannerAdListener.onAdClicked(view, type);
            }

            @Override
            public void onAdShow(View view, int type) {
                Timber.i(TAG + "banner showed");
                mCsjBannerAdListener.onAdShow(view, type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                mCsjBannerAdListener.onRenderFail(view, msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mCsjBannerAdListener.onRenderSuccess(view, width, height);
            }
        };

        //关闭广告的回调
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Timber.i(TAG + "DislikeInteractionCallback onShow");
                // Opening the dislike dialog is the point where the shown eCPM is reported to the
                // caller.
                showEcpm();
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Timber.i(TAG + "banner closed");
                mCsjBannerAdListener.onSelected(position, value, enforce);
                // Choosing a dislike reason clears the container after the caller is told.
                if (bannerViewShow != null) {
                    bannerViewShow.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
                Timber.i(TAG + "DislikeInteractionCallback onCancel");
                mCsjBannerAdListener.onCancel();
            }
        };
    }

    /**
     * Unlike the listener callbacks, this reads the fields mBannerAd and mCsjBannerAdListener, so
     * it uses the ad and listener of the latest createCsjFeed call. It reports "0" when the ad has
     * no mediation manager or no show eCPM.
     */
    private void showEcpm() {
        Timber.i("showEcpm---");
        //获取聚合管理器
        MediationBaseManager manager = mBannerAd.getMediationManager();
        if (manager != null && manager.getShowEcpm() != null) {
            //通过getShowEcpm获取展示的ecpm
            mCsjBannerAdListener.onAdShow(manager.getShowEcpm().getEcpm());
        } else {
            mCsjBannerAdListener.onAdShow("0");
        }
    }
}
