// Stand-in for EasyHttp (com.hjq.http), which the registry does not serve: real HTTP over OkHttp,
// with only the members the app calls.
package com.hjq.http.listener;

import java.io.File;

/** Called on the main thread: start, progress, then success or fail, then end. */
public interface OnDownloadListener {
    default void onDownloadStart(File file) {
    }

    default void onDownloadProgressChange(File file, int progress) {
    }

    default void onDownloadByteChange(File file, long totalByte, long downloadByte) {
    }

    default void onDownloadSuccess(File file) {
    }

    default void onDownloadFail(File file, Throwable throwable) {
    }

    default void onDownloadEnd(File file) {
    }
}
