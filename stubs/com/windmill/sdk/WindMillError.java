// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk;

public class WindMillError {
    /** No placement id. */
    public static final int ERROR_PLACEMENT_EMPTY = 600100;

    private final int mCode;
    private final String mMessage;

    public WindMillError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
