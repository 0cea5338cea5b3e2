/*
 * Requests a single template banner ad from the ad SDK and places it in a FrameLayout that the
 * caller supplies. createCsjFeed stores the caller's listener, builds three SDK callbacks through
 * initListeners and then starts the load. On success the first ad is kept in mBannerAd, and
 * showBannerAd wires its interaction and dislike callbacks before adding its view. Each SDK event
 * is logged and forwarded to the caller's CsjBannerAdListener, and choosing a dislike reason
 * clears the container. The callback fields are replaced on each createCsjFeed call.
 */
package com.zensario.ahkh.eggad.gromore.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import timber.log.Timber;

public class CsjMediationBanner {

    private static final String TAG = "CsjMediationBanner";
    /**
     * Null until a load succeeds; a later successful load replaces it.
     */
    private TTNativeExpressAd mBannerAd;
    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    /**
     * Must be non-null, because every SDK callback calls it without a check.
     */
    private CsjBannerAdListener mCsjBannerAdListener;

    /**
     * feed模板banner
     *
     * @param mContext
     */
    public void createCsjFeed(Activity mContext, String id, FrameLayout bannerViewShow, CsjBannerAdListener mCsjBannerAdListener) {
        this.mCsjBannerAdListener = mCsjBannerAdListener;
        // Accepts images the full screen width by 75 dp tall, both in pixels; at density 3.0 on a
        // 1080 px wide screen that is 1080 by 225.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(75))
                .build();

        // The listeners are built next, before the load call that passes mBannerListener; on a
        // first call that field is still null until initListeners runs.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        //初始化广告监听
        initListeners(mContext, bannerViewShow);

        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, mBannerListener);

    }

    /**
     * 显示原生广告
     *
     * @param activity 显示原生广告
     */
    private void showBannerAd(Activity activity, FrameLayout bannerViewShow) {
        if (mBannerAd != null) {
            //设置广告互动监听回调
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            //设置dislike回调
            mBannerAd.setDislikeCallback(activity, mDislikeCallback);
            mBannerAd.uploadDislikeEvent("mediation_dislike_event");
            //获取广告view
            View bannerView = mBannerAd.getExpressAdView();
            if (bannerView != null && bannerViewShow != null) {
                // Clears earlier content so a repeated load does not stack banner views.
                bannerViewShow.removeAllViews();
                bannerViewShow.addView(bannerView);
            }
        } else {
            Timber.i("%s请先加载广告或等待广告加载完毕后再展示广告", TAG);
        }
    }

    /**
     * banner初始化监听，为bannerInteractionListener和bannerListener赋值
     *
     * @param activity 初始化广告监听
     */
    private void initListeners(Activity activity, FrameLayout bannerViewShow) {
        //初始化广告监听
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.i(TAG + "banner load fail: errCode: " + code + ", errMsg: " + message);
                mCsjBannerAdListener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is only logged; the caller hears neither success nor
                // error.
                if (ads != null && ads.size() > 0) {
                    Timber.i(TAG + "banner load success");
                    // The caller is told before mBannerAd is set and the view is added, so during
                    // that callback mBannerAd still holds the previous ad.
                    mCsjBannerAdListener.onNativeExpressAdLoad(ads);
                    bannerViewShow.setVisibility(View.VISIBLE);
                    mBannerAd = ads.get(0);
                    showBannerAd(activity, bannerViewShow);
                } else {
                    Timber.i(TAG + "banner load success, but list is null");
                }
            }
        };

        //广告互动回调
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Timber.i(TAG + "banner clicked");
                mCsjBannerAdListener.onAdClicked(view, type);
            }

            @Override
            public void onAdShow(View view, int type) {
                Timber.i(TAG + "banner showed");
                // Makes the container visible again when the SDK reports the ad on screen.
                bannerViewShow.setVisibility(View.VISIBLE);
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

        //点击关闭
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onShow() {
                Timber.i(TAG + "DislikeInteractionCallback onShow");
                mCsjBannerAdListener.onShow();
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Timber.i(TAG + "banner closed");
                mCsjBannerAdListener.onSelected(position, value, enforce);
                // Empties the container but leaves it visible and keeps mBannerAd.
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

}
