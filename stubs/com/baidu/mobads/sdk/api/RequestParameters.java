// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters mParams = new RequestParameters();

        public Builder addExtra(String key, String value) {
            mParams.extras.put(key, value);
            return this;
        }

        public Builder addCustExt(String key, String value) {
            mParams.extras.put(key, value);
            return this;
        }

        /**
         * setWidth, setHeight and downloadAppConfirmPolicy keep nothing here.
         */
        public Builder setWidth(float width) {
            return this;
        }

        public Builder setHeight(float height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return mParams;
        }
    }
}
