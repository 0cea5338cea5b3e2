// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

/** One ad of a custom native adapter: it renders its own view and reports to the mediation. */
public abstract class MediationCustomNativeAd extends MediationCustomBaseLoader {
    private double mPrice;
    private boolean mExpress;

    public abstract View getExpressView();

    public abstract void render();

    public void setBiddingPrice(double price) {
        mPrice = price;
    }

    public double getBiddingPrice() {
        return mPrice;
    }

    public void setExpressAd(boolean express) {
        mExpress = express;
    }

    public boolean isExpressAd() {
        return mExpress;
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public final void callRenderSuccess(float width, float height) {
        relay("render_success", width, height);
    }

    public final void callRenderFail(View view, int code, String message) {
        relay("render_fail", code, message);
    }

    public final void callAdShow() {
        relay("show");
    }

    public final void callAdClick() {
        relay("click");
    }
}
