/*
 * Loads one feed ad through the TTAdSdk mediation API and places its view in a FrameLayout, with
 * an option to reload it on a timer. createCsjFeed builds the slot, rebuilds three SDK listeners
 * bound to the given activity and container, and starts the load. The load callback stores the
 * first ad and calls showFeedAd. showFeedAd either starts express rendering, whose success
 * callback attaches the view, or builds a self-rendered view and attaches it at once. Each SDK
 * callback is forwarded to the CsjFeedAdListener stored by the latest createCsjFeed call, and
 * createCsjFeedAuto repeats createCsjFeed on a fixed delay until onDestroy cancels it.
 */
package com.zensario.ahkh.eggad.gromore.feed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;
import com.zensario.ahkh.eggad.gromore.UIUtils;
import com.zensario.ahkh.manager.MMkvManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CsjMediationFeed {

    private static final String TAG = CsjMediationFeed.class.getSimpleName() + ":";

    /**
     * Replaced on each createCsjFeed call; the SDK listeners read this field when they fire, so
     * callbacks from an older load go to whichever listener was set last.
     */
    private CsjFeedAdListener mCsjFeedAdListener;

    private TTNativeAd.AdInteractionListener mAdInteractionListener;
    private MediationExpressRenderListener mExpressAdInteractionListener;
    /**
     * Rebuilt by initListeners on every createCsjFeed call and passed to loadFeedAd.
     */
    private TTAdNative.FeedAdListener mFeedAdListener;

    //以下mTTFeedAd为变量，可抽离出去做广告缓存变量存储
    private TTFeedAd mTTFeedAd;
    /**
     * Handle for the auto-refresh task; it is cancelled by onDestroy or by the task itself when it
     * sees a null argument.
     */
    private ICancelable cancelable;

    public void createCsjFeed(Activity activity, String posID, FrameLayout feedViewShow, CsjFeedAdListener csjFeedAdListener) {
        mCsjFeedAdListener = csjFeedAdListener;
        // Requests one ad with an accepted image size of full screen width by 340 dp, for example
        // 1080 px wide and 1020 px high on a screen with density 3.
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(posID)
            .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(340))
            .setAdCount(1)
            .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The listeners must exist before loadFeedAd, because mFeedAdListener is passed to it and
        // would otherwise still be null on the first call.
        initListeners(activity, feedViewShow);
        mTTAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }

    public void createCsjFeedAuto(Activity activity, String posID, FrameLayout feedViewShow, CsjFeedAdListener csjFeedAdListener) {
        // The interval is in seconds. Values under 60 disable auto refresh and nothing is
        // scheduled. A value of 90 loads at once (initial delay 0) and then again 90 seconds after
        // each run ends.
        int autoRefreshAd = MMkvManager.getAppIdConfig().getAutoRefreshAd();
        if (autoRefreshAd < 60) return;
        cancelable = XTask.scheduleWithFixedDelay(() -> {
            if (activity != null && feedViewShow != null && csjFeedAdListener != null && posID != null) {
                // A tick is skipped while the activity or the container lacks window focus, but
                // the schedule keeps running, so refreshing resumes once focus returns.
                if (activity.hasWindowFocus() && feedViewShow.hasWindowFocus()) {
                    Timber.d("自动刷新 - ");
                    // Each refresh passes the caller's csjFeedAdListener, so it receives the
                    // events from refreshed ads.
                    createCsjFeed(activity, posID, feedViewShow, csjFeedAdListener);
                } else {
                    Timber.d("自动刷新 - 非活跃 终止");
                }
            } else {
                Timber.d("自动刷新 - 参数异常 终止");
                // The task cancels itself from inside when any captured argument is null.
                if (cancelable != null) cancelable.cancel();
            }
        }, 0, autoRefreshAd, TimeUnit.SECONDS);
    }

    private void showFeedAd(Activity mActivity, FrameLayout feedViewShow) {
        // When no ad is loaded, a render failure with code 0 is reported to the listener instead
        // of throwing.
        if (mTTFeedAd == null) {
            Timber.i("%s请先加载广告或等待广告加载完毕后再调用show方法", TAG);
            this.mCsjFeedAdListener.onRenderFail(null, "加载广告等待", 0);
            return;
        }

        mTTFeedAd.uploadDislikeEvent("mediation_dislike_event");

        //根据模板类型，获取渲染视图
        MediationNativeManager mediationNativeManager = mTTFeedAd.getMediationManager();
        // Without a mediation manager the method returns silently, so no render callback reaches
        // the listener.
        if (mediationNativeManager == null) return;
        //在通过广告对象获取渲染视图时，区分渲染类型。
        //模板采用Express方式，Native自渲染采用 FeedAdUtils.getFeedAdFromFeedInfo 封装好的方法快速使用
        if (mediationNativeManager.isExpress()) {
            // Express ads are not attached here; their view is attached later, in onRenderSuccess.
            this.mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
            this.mTTFeedAd.render();
        } else {
            View adView = FeedAdUtils.getFeedAdFromFeedInfo(
                this.mTTFeedAd, mActivity, null, mAdInteractionListener);
            if (adView != null) {
                // The view is detached first because addView throws if the view still has a
                // parent, for example from an earlier show.
                UIUtils.removeFromParent(adView);
                feedViewShow.removeAllViews();
                feedViewShow.addView(adView);
            }
        }
    }

    private void initListeners(Activity activity, FrameLayout feedViewShow) {
        mFeedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Timber.i(TAG + "feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
                mCsjFeedAdListener.onError(errCode, errMsg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is reported as onError with code 0.
                if (ads != null && ads.size() > 0) {
                    Timber.i(TAG + "feed load success");
                    // The listener is told about the load before mTTFeedAd is set and shown, so it
                    // receives the list before any render callback.
                    mCsjFeedAdListener.onFeedAdLoad(ads);
                    mTTFeedAd = ads.get(0);
                    showFeedAd(activity, feedViewShow);
                } else {
                    Timber.i(TAG + "feed load success, but list is null");
                    mCsjFeedAdListener.onError(0, "feed load success, but list is null");
                }
            }
        };

        mExpressAdInteractionListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String s, int i) {
                Timber.i(TAG + "feed express render fail, errCode: " + i + ", errMsg: " + s);
                mCsjFeedAdListener.onRenderFail(view, s, i);
            }

            @Override
            public void onAdClick() {
                Timber.i(TAG + "feed express click");
                mCsjFeedAdListener.onAdClick();
            }

            @Override
            public void onAdShow() {
                Timber.i(TAG + "feed express show");
                mCsjFeedAdListener.onAdShow();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                Timber.i(TAG + "feed express render success");
                // Attaches mTTFeedAd's own view rather than the callback's view argument, after
                // detaching it from any previous parent and clearing the container.
                if (mTTFeedAd != null) {
                    mCsjFeedAdListener.onRenderSuccess(view, v, v1, b);
                    View adView = mTTFeedAd.getAdView();
                    UIUtils.removeFromParent(adView);
                    feedViewShow.removeAllViews();
                    feedViewShow.addView(adView);
                } else {
                    mCsjFeedAdListener.onRenderFail(view, "广告对象丢失", 0);
                }
            }
        };

        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd adMate) {
                Timber.i(TAG + "feed click");
                mCsjFeedAdListener.onAdClicked(view, adMate);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd adMate) {
                Timber.i(TAG + "feed creative click");
                mCsjFeedAdListener.onAdCreativeClick(view, adMate);
            }

            @Override
            public void onAdShow(TTNativeAd adMate) {
                Timber.i(TAG + "feed show");
                mCsjFeedAdListener.onAdShow(adMate);
            }
        };
    }

    /**
     * Only stops the auto-refresh task; the loaded ad and the container are left as they are.
     */
    public void onDestroy() {
        if (cancelable != null) cancelable.cancel();
    }
}
