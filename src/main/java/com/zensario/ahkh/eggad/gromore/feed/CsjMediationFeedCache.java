/*
 * Loads mediation feed ads three per request into one shared instance, keeps the unused ones, and
 * serves later requests from that cache before asking the SDK again. createCsjFeed rebuilds every
 * listener, then either pops the head of the cache into mTTFeedAd and calls showFeedAd, or starts
 * a load whose onFeedAdLoad stores the list, pops its head and calls showFeedAd. Template ads are
 * placed in the container from onRenderSuccess, while self-rendered ads are built and placed at
 * once. The listeners, the current ad and the caller listener are fields of the single instance,
 * so each call replaces what the previous call set.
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
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.zensario.ahkh.eggad.gromore.UIUtils;
import com.zensario.ahkh.manager.MMkvUserManager;

import java.util.List;

import timber.log.Timber;

public class CsjMediationFeedCache {

  private static final String TAG = CsjMediationFeed.class.getSimpleName() + ":";


  /**
   * The ad currently on show; the listeners and showEcpm read this field when they fire.
   */
  private TTFeedAd mTTFeedAd;

  private TTNativeAd.AdInteractionListener mAdInteractionListener;
  private TTAdNative.FeedAdListener mFeedAdListener;
  private MediationExpressRenderListener mExpressAdInteractionListener;
  private CsjFeedAdListener mCsjFeedAdListener;
  /**
   * Ads left from the last successful load, null until one arrives. If a load returns 3 ads, the
   * first is shown at once, the next two calls show the other two without a request, and the call
   * after that loads again.
   */
  private List<TTFeedAd> nativeAdDataList;


  /**
   * Created lazily by getInstance, which is synchronized so two threads cannot each build an
   * instance.
   */
  private static CsjMediationFeedCache instance;

  private CsjMediationFeedCache() {

  }


  public synchronized static CsjMediationFeedCache getInstance() {
    if (instance == null) {
      instance = new CsjMediationFeedCache();
    }
    return instance;

  }


  /**
   * Shows a cached feed ad if one is left, otherwise loads new ones for the given code id.
   */
  public void createCsjFeed(Activity activity, String target, FrameLayout feedViewShow,
      CsjFeedAdListener CsjFeedAdListener) {
    // Listeners are rebuilt on every call and capture this activity, container and caller listener;
    // a pending load restores its own listeners when it completes.
    mCsjFeedAdListener = CsjFeedAdListener;
    // Runs before either branch because both the cached path and the load path hand these
    // listeners to the SDK, and they capture this activity and container.
    initListeners(activity, feedViewShow);
    if (nativeAdDataList!=null && nativeAdDataList.size()>0){
      // Removing the head keeps a cached ad from being shown twice.
      mTTFeedAd = nativeAdDataList.remove(0);
      showFeedAd(activity, feedViewShow);
    }else {

      // Requests up to three ads as wide as the screen and 340 dp high, so the extra ones can
      // serve later calls.
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(target)
          .setImageAcceptedSize(ScreenUtils.getScreenWidth(),
              SizeUtils.dp2px(340))
          .setAdCount(3)
          .setUserID(MMkvUserManager.getUserId())
          .build();
      TTAdNative mAdNative = TTAdSdk.getAdManager().createAdNative(activity);
      mAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }
  }


  private void showFeedAd(Activity activity, FrameLayout feedViewShow) {
    if (mTTFeedAd == null) {
      Timber.i("%s请先加载广告或等待广告加载完毕后再调用show方法", TAG);
      // Without an ad the caller gets a render failure with code 0 rather than a silent return.
      mCsjFeedAdListener.onRenderFail(null, "加载广告等待", 0);
      return;
    }
    mTTFeedAd.uploadDislikeEvent("mediation_dislike_event");

    MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
    // With no mediation manager nothing is shown and no listener is called.
    if (mediationManager != null) {
      Timber.i("jia加载");
      if (mediationManager.isExpress()) {
        Timber.i("jia加载 isExpress");
        //模板feed流广告的展示逻辑
        mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
        // The view is attached later, in onRenderSuccess of the express listener, not here.
        mTTFeedAd.render();
      } else {
        Timber.i("自渲染feed流广告");
        //自渲染feed流广告的展示逻辑
        View feedView = FeedAdUtils
            .getFeedAdFromFeedInfo(mTTFeedAd, activity, null, mAdInteractionListener);
        if (feedView != null) {
          Timber.i("feedView自渲染");
          // A View can have only one parent, so it is detached first; addView would throw
          // otherwise.
          UIUtils.removeFromParent(feedView);
          feedViewShow.removeAllViews();
          feedViewShow.addView(feedView);
        }
      }
    }
  }

  private void initListeners(Activity activity, FrameLayout feedViewShow) {
    // Captured so a load's result reaches the listener of the call that started it, even if
    // another createCsjFeed has replaced the field in the meantime.
    final CsjFeedAdListener callerListener = mCsjFeedAdListener;
    //创建feed流广告加载的监听器
    mFeedAdListener = new TTAdNative.FeedAdListener() {
      @Override
      public void onError(int i, String s) {
        Timber.i(TAG + "feed load fail, errCode: " + i + ", errMsg: " + s);
        callerListener.onError(i, s);
      }

      @Override
      public void onFeedAdLoad(List<TTFeedAd> list) {
        if (list != null && list.size() > 0) {
          Timber.i(TAG + "feed load success");
          mCsjFeedAdListener = callerListener;
          // Makes this caller, activity and container the targets of the render and interaction
          // listeners again before the new ad is shown.
          initListeners(activity, feedViewShow);
          mCsjFeedAdListener.onFeedAdLoad(list);
          nativeAdDataList = list;
          mTTFeedAd = nativeAdDataList.remove(0);
          showFeedAd(activity, feedViewShow);
        } else {
          Timber.i(TAG + "feed load success, but list is null");
          callerListener.onError(0, "feed load success, but list is null");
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
        Timber.i("adshow express");
        showEcpm();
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

        Timber.i(TAG + "adshow feed");
        showEcpm();
      }
    };
  }


  /**
   * Tells the caller the ad was shown, passing the eCPM string from the mediation manager of
   * mTTFeedAd, or "0" when the manager or its show eCPM is null.
   */
  private void showEcpm(){
    Timber.i("showEcpm---");

    MediationBaseManager manager = mTTFeedAd.getMediationManager();
    if (manager!=null && manager.getShowEcpm()!=null){
      mCsjFeedAdListener.onAdShow(manager.getShowEcpm().getEcpm());
    }else {
      mCsjFeedAdListener.onAdShow("0");
    }


  }



}
