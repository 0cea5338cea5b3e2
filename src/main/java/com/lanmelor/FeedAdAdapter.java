/*
 * Reuses DomobFeedAdapter's flow with Meishu's view and price; the price text must be a whole
 * number, because a value such as '12.5' makes Integer.parseInt throw.
 */
package com.lanmelor;

import android.content.Context;
import android.view.View;

import cn.haorui.sdk.core.ad.recycler.RecyclerAdData;

/**
 * A winning Meishu feed ad: like Domob's, its network renders it, and its view and price are handed on.
 */
public class FeedAdAdapter extends DomobFeedAdapter {

    @Override
    protected View adView(Context context, Object ad) {
        return ((RecyclerAdData) ad).getAdView(context);
    }

    @Override
    protected int price(Object ad) {
        return Integer.parseInt(((RecyclerAdData) ad).getData().getEcpm());
    }
}
