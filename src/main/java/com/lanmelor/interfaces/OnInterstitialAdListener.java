/*
 * Callbacks for an interstitial ad's load, display, interaction and playback events; only onError
 * carries data.
 */
package com.lanmelor.interfaces;

public interface OnInterstitialAdListener {

    void onError(String errMsg);

    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onLeftApplication();

    void onPlayFinished();

}
