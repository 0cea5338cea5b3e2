// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.listener;

import okhttp3.Call;

/** Called on the main thread: start, then success or fail, then end. */
public interface OnHttpListener<T> {
    default void onHttpStart(Call call) {
    }

    void onHttpSuccess(T result);

    default void onHttpFail(Throwable throwable) {
    }

    default void onHttpEnd(Call call) {
    }
}
