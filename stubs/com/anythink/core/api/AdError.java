// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.core.api;

public class AdError {
    /** No placement id. */
    public static final String NO_PLACEMENT = "2002";

    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPlatformMSG() {
        return mDesc;
    }

    public String getFullErrorInfo() {
        return "code[" + mCode + "] desc[" + mDesc + "]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
