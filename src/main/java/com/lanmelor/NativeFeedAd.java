/*
 * Reuses DomobFeedAdapter's flow with Octopus's view and price; the price already comes as an int,
 * so it is handed on unchanged.
 */
package com.lanmelor;

import android.content.Context;
import android.view.View;

import com.octopus.ad.NativeAdResponse;

/**
 * A winning Octopus feed ad: like Domob's, its network renders it, and its view and price are handed on.
 */
public class NativeFeedAd extends DomobFeedAdapter {

    @Override
    protected View adView(Context context, Object ad) {
        return ((NativeAdResponse) ad).getAdView(context);
    }

    @Override
    protected int price(Object ad) {
        return ((NativeAdResponse) ad).getPrice();
    }
}
