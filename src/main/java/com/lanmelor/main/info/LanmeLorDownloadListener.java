/*
 * The setMgDownLoadListener default in LanmeLorFeedAd does nothing, so feed ads that keep that
 * default never call this listener.
 */
package com.lanmelor.main.info;

/**
 * An app download a feed ad started.
 */
public interface LanmeLorDownloadListener {

    void onDownloadStarted();

    void onPause();

    void onDownloadFailed();

    void onDownloadFinished();
}
