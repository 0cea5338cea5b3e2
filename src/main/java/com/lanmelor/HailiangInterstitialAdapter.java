package com.lanmelor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorInterstitialAd;

/**
 * Interstitial adapter that wraps an already loaded IMultiAdObject and forwards its exposure,
 * click and close callbacks to the LanmeLor interstitial listener.
 */
public class HailiangInterstitialAdapter extends AdapterBase implements AdRequestParam.ADInteractionListener, LanmeLorInterstitialAd {

    public Context context;
    public LanmeLorAD ad;
    public IMultiAdObject adObject;
    public LanmeLorNative.LanmeLorInterstitialADListener interstitialListener;


    @Override
    public void excute(String eventName, Object data) {
        super.excute(eventName, data);

        // The caller passes an Object[] in a fixed order: context, LanmeLorAD, IMultiAdObject, then
        // the listener. A different order or a shorter array throws when cast or indexed.
        Object arr[] = (Object[]) data;
        context = (Context) arr[0];
        ad = (LanmeLorAD) arr[1];
        adObject = (IMultiAdObject) arr[2];
        interstitialListener = (LanmeLorNative.LanmeLorInterstitialADListener) arr[3];

        // Load is reported before cached, and both are reported at once because the ad object
        // arrives already loaded.
        interstitialListener.onInterstitialADLoad(this);
        interstitialListener.onInterstitialCached();

        // Registers for the destroy event so the dispatcher can release this ad object later.
        LanmeLorDispatcher.addListener("hailiangCPdestory",this);
    }

    @Override
    public void excuteResult(String eventName, Object data) {
        super.excuteResult(eventName, data);

        if (eventName.equals("hailiangCPdestory")) {
            adObject.destroy();
            adObject = null;
            MgLog.logDebug("ShowQuMengChaPingAdapte", "excuteResult: qumeng  destory ");
        }
        // The listener is removed after any event reaches this method, not only the destroy event,
        // so it fires at most once.
        LanmeLorDispatcher.removeListener("hailiangCPdestory");

    }


    @Override
    public void onADExposed() {
        interstitialListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        interstitialListener.onADClicked();

    }

    @Override
    public void onAdClose(Bundle bundle) {
        interstitialListener.onADClosed();

    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public int getEcpm() {
        return 0;
    }

    @Override
    public void show(Activity activity) {
        // Passes this adapter as the interaction listener, which routes the exposure, click and
        // close callbacks below.
        adObject.showInteractionAd(activity, this);
    }

    @Override
    public void winNotice(String s) {

    }

    @Override
    public void failNotice(String s) {

    }
}
