/*
 * A won interstitial: it is shown on an activity, priced by getEcpm, and told through a tag
 * whether it won or lost.
 */
package com.lanmelor.main.info;

import android.app.Activity;

/**
 * An interstitial that won a LanmeLor auction.
 */
public interface LanmeLorInterstitialAd {

    void show(Activity activity);

    int getEcpm();

    void winNotice(String tag);

    void failNotice(String tag);
}
