// Stand-in for the XianWan task wall (com.xianwan.sdklibrary): not served here and not rebuilt; its page is a
// plain fragment naming the user it was opened for.
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    public final String userId;
    public int pageType;
    public String barColor;

    XWADPageConfig(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private final XWADPageConfig mConfig;

        public Builder(String userId) {
            mConfig = new XWADPageConfig(userId);
        }

        public Builder pageType(int type) {
            mConfig.pageType = type;
            return this;
        }

        public Builder actionBarBgColor(String color) {
            mConfig.barColor = color;
            return this;
        }

        /**
         * Title colour, bottom tab, float menu and OAID are ignored in this stub, while the real
         * builder keeps them for the task page.
         */
        public Builder actionBarTitleColor(String color) {
            return this;
        }

        public Builder setNoBottomTab(boolean noTab) {
            return this;
        }

        public Builder setShowFloatMenu(boolean show) {
            return this;
        }

        public Builder msaOAID(String oaid) {
            return this;
        }

        public XWADPageConfig build() {
            return mConfig;
        }
    }
}
