// Stand-in for the Tencent Turing risk SDK (com.tencent.turingfd): not served here and not rebuilt; its device
// token is derived from the device info the app provides.
package com.tencent.turingfd.sdk.tianyu;

public class RiskDetectResp {
    private final long mErrorCode;
    private final String mDeviceToken;

    RiskDetectResp(long errorCode, String deviceToken) {
        mErrorCode = errorCode;
        mDeviceToken = deviceToken;
    }

    /** 0 on success. */
    public long getErrorCode() {
        return mErrorCode;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }
}
