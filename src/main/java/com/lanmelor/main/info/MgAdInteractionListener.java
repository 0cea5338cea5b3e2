/*
 * Only render success, show and click must be implemented; render failure, dislike and the
 * download-tips dialog events default to doing nothing.
 */
package com.lanmelor.main.info;

/**
 * What a LanmeLor feed ad reports.
 */
public interface MgAdInteractionListener {

    void onRenderSuccess();

    default void onRenderFail(String message) {
    }

    void onAdShow();

    void onClicked();

    default void onDislikeClicked() {
    }

    default void onDownloadTipsDialogShow() {
    }

    default void onDownloadTipsDialogDismiss() {
    }
}
