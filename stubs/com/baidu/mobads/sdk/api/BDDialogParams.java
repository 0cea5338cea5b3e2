// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    public static class Builder {
        /**
         * Both setters keep nothing here.
         */
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
