/*
 * Shows the Meishu splash, then waits for the bidding server's dispatched commands to report its
 * show and close.
 */
package com.lanmelor;

import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;

import cn.haorui.sdk.core.ad.splash.ISplashAd;

/**
 * Shows a winning Meishu splash in the request's container; the bidding server hands on its show
 * and its close as "meishuSplashShow" and "meishuSplashClosed", which are reported here.
 */
public class MeishuSplashAdapter extends AdapterBase {

    private LanmeLorNative.SplashListener mListener;

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        mListener = (LanmeLorNative.SplashListener) arr[3];
        // These are registered before showAd, so a show dispatched during that call still arrives.
        LanmeLorDispatcher.addListener("meishuSplashShow", this);
        LanmeLorDispatcher.addListener("meishuSplashClosed", this);
        ((ISplashAd) arr[2]).showAd(((LanmeLorAD) arr[1]).getView());
    }

    @Override
    public void excuteResult(String cmd, Object param) {
        super.excuteResult(cmd, param);
        if ("meishuSplashShow".equals(cmd)) {
            // A show maps to both present and exposure.
            mListener.onAdPresent();
            mListener.onADExposure();
        } else if ("meishuSplashClosed".equals(cmd)) {
            // Both commands are unregistered before the dismissal is reported.
            LanmeLorDispatcher.removeListener("meishuSplashShow");
            LanmeLorDispatcher.removeListener("meishuSplashClosed");
            mListener.onADDismissed();
        }
    }
}
