// Stand-in for the Beizi adapter of the CSJ mediation (com.bytedance.msdk.adapter.beizi): not served here; a
// native ad wrapping a view, and the helpers the app calls.
package com.bytedance.msdk.adapter.beizi;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

/** A loaded Beizi view as a mediation native ad. */
public class BeiZiNativeAd extends MediationCustomNativeAd {
    private final View mView;
    private final float mWidth;
    private final float mHeight;

    public BeiZiNativeAd(View view, float width, float height) {
        mView = view;
        mWidth = width;
        mHeight = height;
        setExpressAd(true);
    }

    @Override
    public View getExpressView() {
        return mView;
    }

    @Override
    public void render() {
        callRenderSuccess(mWidth, mHeight);
    }

    public void callNativeAdShow() {
        callAdShow();
    }

    public void callNativeAdClick() {
        callAdClick();
    }

    public void callNativeAdClose() {
        relay("close");
    }
}
