// Stand-in for the Hailiang / AiClk ad SDK (com.hailiang.advlib): not served here, and ad services are not rebuilt;
// a request loads for a non-empty slot id at the console eCPM ("hailiang"), answering on the main thread.
package com.hailiang.advlib.core;

public interface IAppDownloadListener {
    default void onIdle() {
    }

    default void onDownloadActive(long current, long total, String name) {
    }

    default void onDownloadPaused(long current, long total, String name) {
    }

    default void onDownloadFailed() {
    }

    default void onDownloadCompleted(String name) {
    }

    default void onInstalled(String name) {
    }
}
