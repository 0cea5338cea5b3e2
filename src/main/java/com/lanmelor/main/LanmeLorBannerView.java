/*
 * Hosts a single rotating banner inside a FrameLayout: loadAd requests one feed ad for placementId
 * and renders it, and showAd swaps the rendered view in and reports to the AdWinBannerAdListener.
 * While isAutoRefresh is true, each successful show queues a main-looper message whose handler
 * simply calls loadAd again, so the banner reloads in a loop. The loop ends when a load fails,
 * since only showAd schedules the next one, or when onADClosed or the stop callback handed to
 * onAdAutoStatus clears the pending messages. setPlacementId must be called before loadAd.
 */
package com.lanmelor.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanmelor.interfaces.BannerAutoBack;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorBannerAd;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.lanmelor.main.info.MgAdInteractionListener;

import java.util.List;

public class LanmeLorBannerView extends FrameLayout implements LanmeLorNative.AdWinBannerNativeADListener {

    private static final String TAG = "LanmeLorBannerView";
    private    Context context;
    private   String placementId;
    /**
     * Dereferenced without a null check on the failure, click, close and show paths, so it must be
     * set before the first load.
     */
    private LanmeLorNative.AdWinBannerAdListener adWinBannerAdListener;
    private   boolean isAutoRefresh =  true;

    /**
     * Holds the stop callback of the most recent loadAd only; each load overwrites it, so stopping
     * reaches the latest load and the shared handler queue.
     */
    BannerAutoBack bannerAutoBack;

    /**
     * Bound to the main looper so reloads and view changes run on the UI thread; every message
     * triggers loadAd regardless of its what code.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                loadAd();
        }
    };
    public LanmeLorBannerView(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public void onAdError(String error) {
        // Request and render failures both end up here; no reload is queued on this path.
        adWinBannerAdListener.onBannerFailed(error);

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        adWinBannerAdListener.onBannerClicked();
    }

    /**
     * Reached from the dislike action; clearing queued reloads keeps a closed banner from coming
     * back, but the current view stays in place.
     */
    @Override
    public void onADClosed() {
        adWinBannerAdListener.onBannerClose();
        Log.d(TAG, "onADClosed: 移除所有监听");
        handler.removeCallbacksAndMessages(null);

    }

    public void onDestroy(){

        removeAllViews();

        // bannerAutoBack is handed over by loadAd (onAdAutoStatus) and drops the pending reload and
        // the load in flight; calling onDestroy before any loadAd throws NullPointerException.
        bannerAutoBack.stopAuto();

    }

    /**
     * A banner is the winner of the placement's native auction, shown here once it has rendered.
     */
    public void loadAd(){
        // Stopping drops the pending reload and whatever this load still brings back.
        boolean[] stopped = {false};
        onAdAutoStatus(() -> {
            stopped[0] = true;
            handler.removeCallbacksAndMessages(null);
        });
        LanmeLorAD ad = new LanmeLorAD.Builder().setCodeId(placementId).setAdCount(1).build();
        // The request goes through the shared manager from LanmeLorFactory. Only the
        // render-success path checks stopped; errors from a stopped load still reach onAdError.
        LanmeLorFactory.get().createLanmeLorAdNative().onCreateFeed(context, ad, new LanmeLorNative.LanmeLorFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdError(message);
            }

            @Override
            public void onMgAdFeedLoad(List<LanmeLorFeedAd> ads) {
                // Only the first ad is used, matching setAdCount(1) on the request.
                LanmeLorFeedAd feedAd = ads.get(0);
                feedAd.setMgInteractionListener(new MgAdInteractionListener() {
                    @Override
                    public void onRenderSuccess() {
                        if (!stopped[0]) {
                            showAd(feedAd.getFeedView(context));
                        }
                    }

                    @Override
                    public void onRenderFail(String message) {
                        onAdError(message);
                    }

                    @Override
                    public void onAdShow() {
                        onADExposure();
                    }

                    @Override
                    public void onClicked() {
                        onADClicked();
                    }

                    @Override
                    public void onDislikeClicked() {
                        onADClosed();
                    }
                });
                // The interaction listener is set before render so a render result reported during
                // this call still finds it.
                feedAd.render();
            }
        });
    }

    public void setAdWinBannerAdListener(LanmeLorNative.AdWinBannerAdListener adWinBannerAdListener) {
        this.adWinBannerAdListener = adWinBannerAdListener;
    }

    /**
     * Read only when a banner is shown, so a change affects the next scheduling decision; a reload
     * already queued still fires.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        isAutoRefresh = autoRefresh;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onBannerAdLoad(LanmeLorBannerAd ad) {

    }

    @Override
    public void showAd(View adView) {
        // Clearing first keeps at most one banner child in the layout across reloads.
        removeAllViews();

        if (adView!=null){

            // A View can have only one parent, so a view still attached elsewhere is detached
            // first; addView would otherwise throw IllegalStateException.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }

            addView(adView);
        }
// The show callback fires even when adView is null and nothing was added.
adWinBannerAdListener.onBannerShow();

        if (isAutoRefresh){
            // The 1001 code is never read by handleMessage; only the delay matters.
            handler.sendEmptyMessageDelayed(1001,1000*5); //5秒后自动刷新

        }else {
            Log.d(TAG, "showAd: 开发者禁止自动刷新");
        }


    }

    @Override
    public void onAdAutoStatus(BannerAutoBack bannerAutoBack) {
        // Called at the start of each loadAd with that load's stop callback.
        this.bannerAutoBack = bannerAutoBack;
    }
}
