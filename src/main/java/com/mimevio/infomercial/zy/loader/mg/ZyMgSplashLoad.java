/*
 * Wraps a ZyMgOneSplashLoad and converts each ZyGetAdListener into a ZyGetOneAdListener, so
 * callers holding the other listener type can use the one-splash loader's load and show flow. Each
 * call to showNativeAd or show builds a fresh relay, and every relay method forwards its arguments
 * unchanged to the method of the same name.
 */
package com.mimevio.infomercial.zy.loader.mg;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

/**
 * Same as the one-splash loader except that it reports to a ZyGetAdListener.
 */
public class ZyMgSplashLoad {

    /**
     * There is one wrapped loader per instance. showNativeAd, show and getZyAdSlot all reach the
     * same ZyMgOneSplashLoad, so any state it keeps between those calls is shared.
     */
    private final ZyMgOneSplashLoad mLoad = new ZyMgOneSplashLoad();

    public void showNativeAd(Context context, ZyAdSlot adSlot, ZyGetAdListener listener) {
        mLoad.showNativeAd(context, adSlot, relay(listener));
    }

    public void show(Activity activity, ViewGroup adView, ZyGetAdListener listener) {
        mLoad.show(activity, adView, relay(listener));
    }

    public ZyAdSlot getZyAdSlot() {
        return mLoad.getZyAdSlot();
    }

    /**
     * Static and stateless: the returned object holds only the given listener, and nothing passing
     * through it is checked or changed.
     */
    private static ZyGetOneAdListener relay(ZyGetAdListener listener) {
        return new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                listener.isReadyCondition();
            }

            @Override
            public void callLoadFail(int adNetWorkType, String errorMs) {
                listener.callLoadFail(adNetWorkType, errorMs);
            }

            @Override
            public void callLoadSuccess(double price) {
                listener.callLoadSuccess(price);
            }

            @Override
            public void callShowFail(int i, String s) {
                listener.callShowFail(i, s);
            }

            @Override
            public void callAdShow(int price) {
                listener.callAdShow(price);
            }

            @Override
            public void callAdClick() {
                listener.callAdClick();
            }

            @Override
            public void callAdClose() {
                listener.callAdClose();
            }

            @Override
            public void callRewardVerify(ZyRewardBean o) {
                listener.callRewardVerify(o);
            }

            // The ad object callback passes through as well, so the caller receives the raw
            // network object together with its type, width and string.
            @Override
            public void callAdObject(Object o, int type, int width, String s) {
                listener.callAdObject(o, type, width, s);
            }
        };
    }
}
