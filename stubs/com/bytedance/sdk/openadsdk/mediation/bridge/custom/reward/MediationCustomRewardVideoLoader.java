// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public final void callLoadSuccess(Map<String, Object> extra) {
        relay("load_success", 0d);
    }

    public final void callLoadSuccess(double ecpm, Map<String, Object> extra) {
        relay("load_success", ecpm);
    }

    public final void callAdVideoCache() {
        relay("cache");
    }

    public final void callRewardVideoAdShow() {
        relay("show");
    }

    public final void callRewardVideoAdClick() {
        relay("click");
    }

    public final void callRewardVideoComplete() {
        relay("complete");
    }

    public final void callRewardVideoError() {
        relay("error");
    }

    public final void callRewardVideoSkippedVideo() {
        relay("skip");
    }

    public final void callRewardVideoRewardVerify(MediationRewardItem item) {
        relay("reward", item);
    }

    public final void callRewardVideoAdClosed() {
        relay("close");
    }
}
