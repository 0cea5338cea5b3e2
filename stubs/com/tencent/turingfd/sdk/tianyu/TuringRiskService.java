// Stand-in for the Tencent Turing risk SDK (com.tencent.turingfd): not served here and not rebuilt; its device
// token is derived from the device info the app provides.
package com.tencent.turingfd.sdk.tianyu;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TuringRiskService {
    /** Not initialised, or the user has not agreed. */
    public static final long ERROR_NOT_READY = -1;

    private TuringRiskService() {
    }

    /** The device token: a digest of the channel and the device's Android id. */
    public static RiskDetectResp reqRiskDetectV2(Context context) {
        TuringSDK sdk = TuringSDK.sInstance;
        if (sdk == null || !sdk.privacyPolicy.userAgreement() || sdk.deviceInfoProvider == null) {
            return new RiskDetectResp(ERROR_NOT_READY, null);
        }
        String seed = sdk.channel + ":" + sdk.deviceInfoProvider.getAndroidId();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return new RiskDetectResp(0, String.format("%064x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
