/*
 * Loads one mediation feed ad per call and shows it in the given container, with no cache and no
 * shared instance. createCsjFeed stores the caller listener, builds the load, render and
 * interaction listeners, then starts the load; onFeedAdLoad takes the first ad and calls
 * showFeedAd. That method either renders a template ad, whose view is attached from
 * onRenderSuccess, or builds a self-rendered view and attaches it directly. Each callback is
 * logged and then forwarded to the caller's CsjFeedAdListener.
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
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;
import com.zensario.ahkh.eggad.gromore.UIUtils;

import java.util.List;

import timber.log.Timber;

public class CsjMediationNoFeed {

  private static final String TAG = CsjMediationNoFeed.class.getSimpleName() + ":";


  /**
   * Set only by onFeedAdLoad; each new call on the same object replaces it.
   */
  private TTFeedAd mTTFeedAd;

  private TTNativeAd.AdInteractionListener mAdInteractionListener;
  private TTAdNative.FeedAdListener mFeedAdListener;
  private MediationExpressRenderListener mExpressAdInteractionListener;
  private CsjFeedAdListener mCsjFeedAdListener;

  private ICancelable cancelable;


  /**
   * Loads a single feed ad for the given code id and shows it in the container.
   */
  public void createCsjFeed(Activity activity, String target, FrameLayout feedViewShow,
      CsjFeedAdListener CsjFeedAdListener) {
    // Stored before the load because every listener reads this field when it fires.
    mCsjFeedAdListener = CsjFeedAdListener;
    // Asks for a single ad as wide as the screen and 340 dp high.
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(target)
        .setImageAcceptedSize(ScreenUtils.getScreenWidth(),
            SizeUtils.dp2px(340))
        .setAdCount(1)
        .build();
    TTAdNative mAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    // Must run before loadFeedAd, since mFeedAdListener is null until initListeners has set it on
    // the first call.
    initListeners(activity, feedViewShow);
    mAdNative.loadFeedAd(adSlot, mFeedAdListener);
  }


  private void showFeedAd(Activity activity, FrameLayout feedViewShow) {
    if (mTTFeedAd == null) {
      Timber.i("%s请先加载广告或等待广告加载完毕后再调用show方法", TAG);
      // Reports a render failure with code 0 when no ad is set.
      mCsjFeedAdListener.onRenderFail(null, "加载广告等待", 0);
      return;
    }
    mTTFeedAd.uploadDislikeEvent("mediation_dislike_event");
    MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
    // A null mediation manager leaves the container unchanged with no callback.
    if (mediationManager != null) {
      if (mediationManager.isExpress()) {
        //模板feed流广告的展示逻辑
        mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
        // Rendering ends in onRenderSuccess or onRenderFail of mExpressAdInteractionListener,
        // which does the attaching.
        mTTFeedAd.render();
      } else {
        //自渲染feed流广告的展示逻辑
        View feedView = FeedAdUtils
            .getFeedAdFromFeedInfo(mTTFeedAd, activity, null, mAdInteractionListener);
        if (feedView != null) {
          // Detached first because a View can belong to only one parent and addView throws
          // otherwise.
          UIUtils.removeFromParent(feedView);
          feedViewShow.removeAllViews();
          feedViewShow.addView(feedView);
        }
      }
    }
  }

  private void initListeners(Activity activity, FrameLayout feedViewShow) {
    //创建feed流广告加载的监听器
    mFeedAdListener = new TTAdNative.FeedAdListener() {
      @Override
      public void onError(int i, String s) {
        Timber.i(TAG + "feed load fail, errCode: " + i + ", errMsg: " + s);
        mCsjFeedAdListener.onError(i, s);
      }

      @Override
      public void onFeedAdLoad(List<TTFeedAd> list) {
        if (list != null && list.size() > 0) {
          Timber.i(TAG + "feed load success");
          mCsjFeedAdListener.onFeedAdLoad(list);
          // Only the first ad is used; any others in the list are dropped.
          mTTFeedAd = list.get(0);
          showFeedAd(activity, feedViewShow);
        } else {
          Timber.i(TAG + "feed load success, but list is null");
          // A null or empty list is reported to the caller as error code 0.
          mCsjFeedAdListener.onError(0, "feed load success, but list is null");
        }
      }
    };

    //模板feed流广告交互监听器
    mExpressAdInteractionListener = new MediationExpressRenderListener() {
      @Override
      public void onRenderFail(View view, String msg, int errCode) {
        Timber.i(TAG + "feed express render fail, errCode: " + errCode + ", errMsg: " + msg);
        mCsjFeedAdListener.onRenderFail(view, msg, errCode);
      }

      @Override
      public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        Timber.i(TAG + "feed express render success");
        if (mTTFeedAd != null) {
          mCsjFeedAdListener.onRenderSuccess(view, width, height, isExpress);
          // The ad's own view goes into the container after the caller hears of the success.
          View feedView = mTTFeedAd.getAdView();
          UIUtils.removeFromParent(feedView);
          feedViewShow.removeAllViews();
          feedViewShow.addView(feedView);
        } else {
          mCsjFeedAdListener.onRenderFail(view, "广告对象丢失", 0);
        }
      }

      @Override
      public void onAdClick() {
        Timber.i(TAG + "feed express click");
        mCsjFeedAdListener.onAdClick();
      }

      @Override
      public void onAdShow() {
        Timber.i(TAG + "feed express show");
        // Template shows use the no-argument onAdShow, while self-rendered shows pass the ad.
        mCsjFeedAdListener.onAdShow();
      }
    };

    //自渲染feed流广告交互监听器
    mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, TTNativeAd ad) {
        Timber.i(TAG + "feed click");
        mCsjFeedAdListener.onAdClicked(view, ad);
      }

      @Override
      public void onAdCreativeClick(View view, TTNativeAd ad) {
        Timber.i(TAG + "feed creative click");
        mCsjFeedAdListener.onAdCreativeClick(view, ad);
      }

      @Override
      public void onAdShow(TTNativeAd ad) {
        Timber.i(TAG + "feed show");
        mCsjFeedAdListener.onAdShow(ad);
      }
    };
  }





}
