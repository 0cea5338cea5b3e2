/*
 * Passes the Domob template ad to InterstitialAdRunner.handOn, with its bid price cast to int and
 * startRender as the step run when the app shows it; the array holds the ad at index 2 and the
 * listener at index 3.
 */
package com.lanmelor;

import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.lanmelor.main.LanmeLorNative;

/**
 * Hands a winning Domob template interstitial to the app: shown, it renders itself, is exposed
 * and closes.
 */
public class DomobInterstitialLoader extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        DMTemplateAd ad = (DMTemplateAd) arr[2];
        InterstitialAdRunner.handOn((LanmeLorNative.LanmeLorInterstitialADListener) arr[3], () -> (int) ad.getBidPrice(), ad::startRender);
    }
}
