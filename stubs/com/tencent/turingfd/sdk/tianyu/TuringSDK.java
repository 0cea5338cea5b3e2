// Stand-in for the Tencent Turing risk SDK (com.tencent.turingfd): not served here and not rebuilt; its device
// token is derived from the device info the app provides.
package com.tencent.turingfd.sdk.tianyu;

import android.content.Context;

/** createConf(..)...build().init(): keeps the providers the risk service reads. */
public final class TuringSDK {
    static TuringSDK sInstance;

    final ITuringPrivacyPolicy privacyPolicy;
    int channel;
    ITuringDeviceInfoProvider deviceInfoProvider;

    private TuringSDK(ITuringPrivacyPolicy policy) {
        privacyPolicy = policy;
    }

    public static Builder createConf(Context context, ITuringPrivacyPolicy policy) {
        return new Builder(new TuringSDK(policy));
    }

    public void init() {
        sInstance = this;
    }

    public static final class Builder {
        private final TuringSDK mSdk;

        Builder(TuringSDK sdk) {
            mSdk = sdk;
        }

        public Builder channel(int channel) {
            mSdk.channel = channel;
            return this;
        }

        public Builder turingDeviceInfoProvider(ITuringDeviceInfoProvider provider) {
            mSdk.deviceInfoProvider = provider;
            return this;
        }

        public Builder turingPkgProvider(ITuringPkgProvider provider) {
            return this;
        }

        public Builder enableClickRisk() {
            return this;
        }

        public TuringSDK build() {
            return mSdk;
        }
    }
}
