// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.china.api;

import com.anythink.core.api.ATAdInfo;

public interface ATAppDownloadListener {
    default void onDownloadStart(ATAdInfo info, long total, long current, String fileName, String appName) {
    }

    default void onDownloadUpdate(ATAdInfo info, long total, long current, String fileName, String appName) {
    }

    default void onDownloadPause(ATAdInfo info, long total, long current, String fileName, String appName) {
    }

    default void onDownloadFinish(ATAdInfo info, long total, String fileName, String appName) {
    }

    default void onDownloadFail(ATAdInfo info, long total, long current, String fileName, String appName) {
    }

    default void onInstalled(ATAdInfo info, String fileName, String appName) {
    }
}
