/*
 * Loads one draw-feed ad for a code id through the bytedance ad SDK, puts it into a given
 * FrameLayout and reports every outcome to a CsjDrawAdListener. createCsjDraw stores the caller's
 * listener, builds the slot and calls initListeners before loadDrawFeedAd, because the request
 * takes mDrawFeedAdListener. On load, the first ad of the list is kept in mTTFeedAd and showFeedAd
 * picks a display path: express ads are rendered by the SDK and attached in onRenderSuccess, while
 * other ads are built by FeedAdUtils and attached at once. The listener fields capture the
 * activity and frame layout from the latest createCsjDraw call.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.zensario.ahkh.eggad.gromore.UIUtils;
import com.zensario.ahkh.eggad.gromore.feed.FeedAdUtils;

import java.util.List;

import timber.log.Timber;

/**
 *
 * 联盟广告加载
 */
public class CsjMediationDraw {

    private static final String TAG = CsjMediationDraw.class.getSimpleName() + ":";
    /**
     * Ad kept from the latest successful load; it is null until then and is checked by showFeedAd
     * and onRenderSuccess.
     */
    private TTFeedAd mTTFeedAd;
    private TTAdNative.DrawFeedAdListener mDrawFeedAdListener;
    private MediationExpressRenderListener mExpressAdInteractionListener;
    private TTNativeAd.AdInteractionListener mAdInteractionListener;
    /**
     * Caller's listener, replaced on each createCsjDraw; the SDK callbacks call it without a null
     * check, so it must be set before loading.
     */
    private CsjDrawAdListener mCsjDrawAdListener;

    public void createCsjDraw(Activity activity, String adStr, FrameLayout frameLayout, CsjDrawAdListener csjDrawAdListener) {
        mCsjDrawAdListener = csjDrawAdListener;
        // Requests a single ad; the accepted image size is the screen width by 340 dp converted to
        // pixels.
        AdSlot mAdslot = new AdSlot
            .Builder()
            .setCodeId(adStr)
            .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(340))
            .setAdCount(1)
            .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Must run before loadDrawFeedAd: on the first call mDrawFeedAdListener would still be
        // null, and on later calls the callbacks would still hold the previous frame layout.
        initListeners(activity, frameLayout);
        mTTAdNative.loadDrawFeedAd(mAdslot, mDrawFeedAdListener);
    }

    private void showFeedAd(Activity activity, FrameLayout frameLayout) {
        // showFeedAd is only reached from onDrawFeedAdLoad right after mTTFeedAd is set, so this
        // branch covers a null first element and reports it with code 0.
        if (mTTFeedAd == null) {
            Timber.i(TAG + "请先加载广告或等待广告加载完毕后再调用show方法");
            mCsjDrawAdListener.onError(0, "等待广告加载");
            return;
        }
        MediationNativeManager mMediationManager;
        mMediationManager = mTTFeedAd.getMediationManager();
        if (mMediationManager != null) {
            // Express ads render asynchronously; their view is attached later in onRenderSuccess,
            // not here.
            if (mMediationManager.isExpress()) {
                //配置广告模板混出网络个性化展示的回调，开发者可以通过广告信息调用render()进行模板渲染，也可以通过
                //mTTFeedAd.render()进行模板渲染触发以下回调
                mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
                mTTFeedAd.render();
            } else {
                //其他Feed模板类型渲染要求开发者自行根据广告信息对view操作，实现自渲染
                View feedAdFromFeedInfo = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, null, mAdInteractionListener);
                if (feedAdFromFeedInfo != null) {
                    // A View can have only one parent, so it is detached first; the frame is then
                    // cleared so that only this ad is shown.
                    UIUtils.removeFromParent(feedAdFromFeedInfo);
                    frameLayout.removeAllViews();
                    frameLayout.addView(feedAdFromFeedInfo);
                } else {
                    mCsjDrawAdListener.onError(0, "视图对象丢失");
                }
            }
        } else {
            mCsjDrawAdListener.onError(0, "广告对象丢失");
        }
    }


    private void initListeners(Activity activity, FrameLayout frameLayout) {
        // On a non-empty list this notifies the caller with the whole list, then keeps only the
        // first ad and shows it immediately; a null or empty list is reported as error code 0.
        mDrawFeedAdListener = new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.i(TAG + "draw load fail, errCode: " + code + ", errMsg: " + message);
                mCsjDrawAdListener.onError(code, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list != null && list.size() > 0) {
                    Timber.i(TAG + "draw load success");
                    mCsjDrawAdListener.onDrawFeedAdLoad(list);
                    // Only the first ad is displayed, which matches the setAdCount(1) request.
                    mTTFeedAd = list.get(0);
                    showFeedAd(activity, frameLayout);
                } else {
                    Timber.i(TAG + "draw load success, but list is null");
                    mCsjDrawAdListener.onError(0, "draw load success, but list is null");
                }
            }
        };

        // Render callbacks for express ads; showFeedAd sets them on the ad before calling
        // render().
        mExpressAdInteractionListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Timber.i(TAG + "draw express render fail, errCode: " + code + ", errMsg: " + msg);
                mCsjDrawAdListener.onRenderFail(view, msg, code);
            }

            @Override
            public void onAdClick() {
                Timber.i(TAG + "draw express click");
                mCsjDrawAdListener.onAdClick();
            }

            @Override
            public void onAdShow() {
                Timber.i(TAG + "draw express show");
                mCsjDrawAdListener.onAdShow();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Timber.i(TAG + "draw express render success");
                //返回view的宽高 单位 dp
                if (mTTFeedAd != null) {
                    mCsjDrawAdListener.onRenderSuccess(view, width, height, isExpress);
                    // The view attached here comes from getAdView(), not from the view argument,
                    // and it replaces whatever the frame held.
                    View adView = mTTFeedAd.getAdView();
                    UIUtils.removeFromParent(adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } else {
                    mCsjDrawAdListener.onRenderFail(view, "广告对象丢失", 0);
                }
            }
        };

        // Interaction callbacks for self-rendered ads, handed to FeedAdUtils when the ad view is
        // built.
        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Timber.i(TAG + "draw click");
                mCsjDrawAdListener.onAdClicked(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Timber.i(TAG + "draw creative click");
                mCsjDrawAdListener.onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Timber.i(TAG + "draw show");
                mCsjDrawAdListener.onAdShow(ad);
            }
        };
    }

}
