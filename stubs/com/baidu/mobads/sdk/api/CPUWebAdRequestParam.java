// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUWebAdRequestParam {
    final Map<String, String> extras = new HashMap<>();
    String customUserId;
    String subChannelId;

    public static class Builder {
        private final CPUWebAdRequestParam mParam = new CPUWebAdRequestParam();

        /**
         * setLpFontSize, setLpDarkMode and setCityIfLocalChannel keep nothing here; the stub views
         * never read the stored values.
         */
        public Builder setLpFontSize(CpuLpFontSize size) {
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            return this;
        }

        public Builder setSubChannelId(String id) {
            mParam.subChannelId = id;
            return this;
        }

        public Builder setCustomUserId(String id) {
            mParam.customUserId = id;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            mParam.extras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return mParam;
        }
    }
}
