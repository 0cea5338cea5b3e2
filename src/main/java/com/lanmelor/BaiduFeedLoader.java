/*
 * Wraps the Baidu express response handed in by the dispatcher, so that feed requests see one
 * interface; price, rendering, view and interaction events all go to that response.
 */
package com.lanmelor;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.lanmelor.main.info.MgAdInteractionListener;

/**
 * A winning Baidu feed ad as a LanmeLor feed ad.
 */
public class BaiduFeedLoader extends AdapterBase implements LanmeLorFeedAd {

    private ExpressResponse mAd;

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        // The dispatcher's parameter is an array with the Baidu response at index 2; every other
        // method needs excute to have run first.
        mAd = (ExpressResponse) ((Object[]) param)[2];
    }

    @Override
    public int getECPM() {
        // The level is text: it is parsed as a number and truncated, so '12.9' gives 12, and
        // non-numeric text throws.
        return (int) Double.parseDouble(mAd.getECPMLevel());
    }

    @Override
    public void setBidEcpm(long ecpm, long secondEcpm) {
    }

    @Override
    public void setMgInteractionListener(MgAdInteractionListener listener) {
        // Each Baidu callback maps to one app callback; a render failure is reported as the code
        // and reason joined by a colon, such as '3:timeout'.
        mAd.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdExposed() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onClicked();
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                listener.onRenderSuccess();
            }

            @Override
            public void onAdRenderFail(View view, String reason, int code) {
                listener.onRenderFail(code + ":" + reason);
            }
        });
    }

    @Override
    public void render() {
        mAd.render();
    }

    @Override
    public View getFeedView(Context context) {
        // The context is not used, because the view comes from the response itself.
        return mAd.getExpressAdView();
    }
}
