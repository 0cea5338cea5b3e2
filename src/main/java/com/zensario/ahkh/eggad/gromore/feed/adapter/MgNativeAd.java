/*
 * Wraps one LanmeLor feed ad as an express native ad. The constructor sets a bidding price when
 * client bidding is on and registers the interaction listener. render asks the feed ad to render,
 * and a render success makes the listener fetch the feed view that getExpressView returns. Show
 * and download-tips events are ignored.
 */
package com.zensario.ahkh.eggad.gromore.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.lanmelor.main.info.MgAdInteractionListener;
import com.lanmelor.main.info.LanmeLorFeedAd;

/**
 * Express (template) native ad that reports price, clicks, dislike and render results from a
 * LanmeLor feed ad to the mediation layer.
 */
public class MgNativeAd extends MediationCustomNativeAd {

    private static final String TAG = "MgNativeAd";

    private LanmeLorFeedAd mLanmeLorFeedAd;

    private Context mContext;

    /**
     * Dislike events are forwarded only while this is non-null.
     */
    IMediationDislikeCallback mDislikeCallback;

    /**
     * Null until onRenderSuccess gets a feed view, so getExpressView returns null before a
     * successful render.
     */
    private View mExpressView;

    public MgNativeAd(Context mContext, LanmeLorFeedAd lanmeLorFeedAd) {
        this.mLanmeLorFeedAd = lanmeLorFeedAd;
        this.mContext = mContext;
        // A negative eCPM is sent as 0, so -1 becomes 0.0.
        if(isClientBidding()) {
            double ecpm = lanmeLorFeedAd.getECPM();
            //得到该广告的价格(float类型)
            if(ecpm < 0){
                ecpm = 0f;
            }
            //设置该广告的价格
            setBiddingPrice(ecpm);
            }
        setExpressAd(true);
        mLanmeLorFeedAd.setMgInteractionListener(new MgAdInteractionListener() {

            @Override
            public void onAdShow() {
            }

            @Override
            public void onClicked() {
                callAdClick();
            }

            @Override
            public void onDislikeClicked() {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onSelected(-1, "ks信息流模板dislike接口无关闭原因");
                }
            }

            @Override
            public void onRenderSuccess() {
                // SDK success counts only if getFeedView returns a view; then the size is reported
                // as MATCH_PARENT wide and WRAP_CONTENT high, otherwise failure code 111 is sent.
                if (mLanmeLorFeedAd != null) {
                    mExpressView = mLanmeLorFeedAd.getFeedView(mContext);
                    if (mExpressView != null) {
                        callRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        callRenderFail(null, 111, "render fail");
                    }
                } else {
                    callRenderFail(null, 111, "render fail");
                }
            }

            @Override
            public void onRenderFail(String msg) {
                callRenderFail(null, 111, "render fail" + msg);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

        });
    }

    @Override
    public void render() {
        // The outcome comes back through onRenderSuccess or onRenderFail of the listener
        // registered in the constructor.
        mLanmeLorFeedAd.render();
    }

    @Override
    public View getExpressView() {
        return mExpressView;
    }

}
