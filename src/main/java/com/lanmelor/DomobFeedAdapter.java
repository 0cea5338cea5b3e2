package com.lanmelor;

import android.content.Context;
import android.view.View;

import com.lanmelor.main.info.LanmeLorFeedAd;
import com.lanmelor.main.info.MgAdInteractionListener;

/**
 * A winning feed ad of a network that renders its own template (Domob): the
 * SDK has no view of it to hand on, so rendering it here fails.
 */
public class DomobFeedAdapter extends AdapterBase implements LanmeLorFeedAd {

    private Object mAd;
    private MgAdInteractionListener mListener;

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        mAd = ((Object[]) param)[2];
    }

    @Override
    public int getECPM() {
        return 0;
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
        if (mListener != null) {
            mListener.onRenderFail("no view for " + mAd.getClass().getSimpleName());
        }
    }

    @Override
    public View getFeedView(Context context) {
        return null;
    }
}
