/*
 * Serves as the base for feed winners whose network hands back a ready view. excute stores the
 * context and ad, render asks the subclass hook adView for the view, and getFeedView returns that
 * view. Subclasses change only adView and price, so the listener and view handling is shared.
 */
package com.lanmelor;

import android.content.Context;
import android.view.View;

import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.lanmelor.main.info.MgAdInteractionListener;

/**
 * A winning feed ad of a network that renders its own template (Domob): rendering takes the
 * template's view from the SDK and hands it on through getFeedView, and its show is reported once
 * that view is on screen.
 */
public class DomobFeedAdapter extends AdapterBase implements LanmeLorFeedAd {

    private Context mContext;
    private Object mAd;
    private MgAdInteractionListener mListener;
    private View mView;

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        mContext = (Context) ((Object[]) param)[0];
        // Array layout: index 0 holds the context and index 2 the ad.
        mAd = ((Object[]) param)[2];
    }

    /** The winner's view, as its network's SDK renders it. */
    protected View adView(Context context, Object ad) {
        return ((DMTemplateAd) ad).getTemplateView(context);
    }

    /** The winner's price, as its network's SDK reports it. */
    protected int price(Object ad) {
        return (int) ((DMTemplateAd) ad).getBidPrice();
    }

    @Override
    public int getECPM() {
        return price(mAd);
    }

    @Override
    public void setBidEcpm(long ecpm, long secondEcpm) {
    }

    @Override
    public void setMgInteractionListener(MgAdInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void render() {
        // getFeedView returns null until render has run.
        mView = adView(mContext, mAd);
        // A listener set after render hears neither the show nor the render success.
        if (mListener != null) {
            // A view's posted work runs once it is attached to a window, that is, on screen.
            mView.post(mListener::onAdShow);
            mListener.onRenderSuccess();
        }
    }

    @Override
    public View getFeedView(Context context) {
        // The context argument is unused, because the view was built in render.
        return mView;
    }
}
