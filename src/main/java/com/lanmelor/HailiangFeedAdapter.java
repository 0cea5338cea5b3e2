/*
 * Wraps one loaded IMultiAdObject as a LanmeLorFeedAd. excute takes the context, LanmeLorAD and ad
 * object, builds a full-width RelativeLayout and binds the ad object to it, so that the ad
 * object's exposure, click and download callbacks reach the listeners set through the two setters.
 * The callbacks read the listener fields when each event fires, so listeners can be set before or
 * after excute. excute must run before getFeedView or getECPM, because those read feedView and
 * adObject, which only excute fills.
 */
package com.lanmelor;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.hailiang.advlib.core.IAppDownloadListener;
import com.hailiang.advlib.core.IMultiAdObject;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.lanmelor.main.info.MgAdInteractionListener;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorDownloadListener;
import com.lanmelor.main.info.LanmeLorFeedAd;

public class HailiangFeedAdapter extends AdapterBase implements LanmeLorFeedAd {


    public Context context;
    public LanmeLorAD ad;
    public IMultiAdObject adObject;
    /**
     * Set by setMgInteractionListener; the bound event listener reads it at event time, so a
     * listener set after excute still gets later events.
     */
    public MgAdInteractionListener interactionListener;
    public RelativeLayout feedView;
    public LanmeLorDownloadListener downloadListener;

    @Override
    public void excute(String eventName, Object data) {
        super.excute(eventName, data);

        // The caller passes an Object[] of context, LanmeLorAD and IMultiAdObject at indices 0 to 2.
        // Anything after index 2 is ignored.
        Object[] arr = (Object[]) data;
        context = (Context) arr[0];
        ad = (LanmeLorAD) arr[1];
        adObject = (IMultiAdObject) arr[2];
        // The width fills the parent and the height wraps the content, so the container spans the
        // host's width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each excute call builds a new container; getFeedView returns the one built last.
        feedView = new RelativeLayout(context);
        feedView.setLayoutParams(params);
        //regist item view for click event
        adObject.bindView(feedView, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                // Exposures that arrive while no listener is set are dropped, not queued.
                if (interactionListener != null)
                    interactionListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                if (interactionListener != null)
                    interactionListener.onClicked();
            }

            @Override
            public void onAdFailed(String s) {

            }
        });
        //注册下载监听器
        adObject.setDownloadListener(new IAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long l, long l1, String s) {
                if (downloadListener != null)
                    downloadListener.onDownloadStarted();
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s) {
                if (downloadListener != null)
                    downloadListener.onPause();
            }

            @Override
            public void onDownloadFailed() {
                if (downloadListener != null)
                    downloadListener.onDownloadFailed();
            }

            @Override
            public void onDownloadCompleted(String s) {
                if (downloadListener != null)
                    downloadListener.onDownloadFinished();
            }

            @Override
            public void onInstalled(String s) {

            }
        });
    }


    @Override
    public void setMgInteractionListener(MgAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void render() {
        // Reports success straight away without rendering anything; the listener must already be
        // set, because it is called directly.
        interactionListener.onRenderSuccess();
    }


    @Override
    public View getFeedView(Context context) {
        MgLog.logDebug("ShowQuMengFeedAdapter", "QuMenggetFeedView: ");

        return feedView;
    }

    @Override
    public void setMgDownLoadListener(LanmeLorDownloadListener listener) {

        downloadListener = listener;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getECPM() {
        // Reads the price from the ad object on each call, so excute must have run.
        return adObject.getECPM();
    }

    @Override
    public void reportAdExposureFailed(int code, AdExposureFailedReason adExposureFailedReason) {

    }

    @Override
    public void setVideoSoundEnable(boolean enable) {

    }

    @Override
    public void setVideoPlayConfig() {


    }

    @Override
    public void setBidEcpm(long ecpm, long mEcpm) {

    }
}
