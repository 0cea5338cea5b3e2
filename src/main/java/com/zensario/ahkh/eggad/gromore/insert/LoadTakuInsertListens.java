/*
 * Callbacks for an interstitial: load result, display with eCPM and network details, and close.
 */
package com.zensario.ahkh.eggad.gromore.insert;

public interface LoadTakuInsertListens {
    void onSuccess();

    void onShow();

    void onFail(String msg);

    void onShowAd(String ecpm, int networkFirmId, String networkPlacementId);

    void onClose();

}
