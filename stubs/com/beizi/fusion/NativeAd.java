// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;

import adconsole.AdConsole;

/** loadAd gives a feed view; once on screen it reports its show. */
public class NativeAd extends BeiziAd {
    private final Context mContext;
    private final NativeAdListener mListener;

    public NativeAd(Context context, String posId, NativeAdListener listener, long timeout, int modelType) {
        super(posId);
        mContext = context;
        mListener = listener;
    }

    /**
     * Width and height are ignored here; Beizi's sizes the feed ad from them.
     */
    public void loadAd(float width, float height) {
        if (!fills()) {
            AdConsole.post(() -> mListener.onAdFailed(ERROR_PLACEMENT_EMPTY));
            return;
        }
        View view = AdConsole.adView(mContext, "beizi", mPosId);
        view.setOnClickListener(v -> mListener.onAdClick());
        AdConsole.onceOnScreen(view, mListener::onAdShown);
        AdConsole.post(() -> mListener.onAdLoaded(view));
    }

    public void resume() {
    }

    public void destroy() {
    }
}
