// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adconsole.AdConsole;

public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private String mAppsid;
    private BDAdInitListener mListener;

    /** Tells the listener on the main thread: success with an app sid, else fail. */
    public void init() {
        if (mListener != null) {
            AdConsole.post(() -> {
                if (AdConsole.fills(mAppsid)) {
                    mListener.success();
                } else {
                    mListener.fail();
                }
            });
        }
    }

    public static class Builder {
        private final BDAdConfig mConfig = new BDAdConfig();

        public Builder setAppsid(String appsid) {
            mConfig.mAppsid = appsid;
            return this;
        }

        /**
         * setAppName, setDebug, setWXAppid and setDialogParams keep nothing in this stub; only the
         * appsid and listener are stored.
         */
        public Builder setAppName(String name) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setWXAppid(String appid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            mConfig.mListener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return mConfig;
        }
    }
}
