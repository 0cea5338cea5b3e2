// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation's view of one loaded ad: ready until shown or destroyed, with the price it shows at. */
public class MediationBaseManager {
    private final int mEcpm;
    private final boolean mExpress;
    private boolean mReady = true;

    public MediationBaseManager(int ecpm, boolean express) {
        mEcpm = ecpm;
        mExpress = express;
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean isExpress() {
        return mExpress;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(String.valueOf(mEcpm));
    }

    public void destroy() {
        mReady = false;
    }

    public void used() {
        mReady = false;
    }
}
