// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

import adconsole.AdConsole;

/**
 * Loads a slot. A slot id that is empty fails (40006). With mediation on, a slot whose console
 * names a custom adapter ("adapter", "adn_slot") is loaded through that adapter class, created by
 * its name; any other slot gets the network's own ad at the console's eCPM.
 */
public class TTAdNative {
    public static final int ERROR_EMPTY_SLOT = 40006;
    /** This stand-in's code for a custom adapter class that can't be created. */
    public static final int ERROR_ADAPTER = 40030;

    public interface CSJSplashAdListener {
        default void onSplashLoadSuccess(CSJSplashAd ad) {
        }

        default void onSplashLoadFail(CSJAdError error) {
        }

        default void onSplashRenderSuccess(CSJSplashAd ad) {
        }

        default void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        default void onRewardVideoCached() {
        }

        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        default void onFullScreenVideoCached() {
        }

        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context mContext;
    private final boolean mMediation;

    TTAdNative(Context context, boolean mediation) {
        mContext = context;
        mMediation = mediation;
    }

    private static boolean empty(AdSlot slot, ErrorSink sink) {
        if (AdConsole.fills(slot.getCodeId())) {
            slot.getMediationAdSlot().attach(slot.getCodeId());
            return false;
        }
        AdConsole.post(() -> sink.onError(ERROR_EMPTY_SLOT, "code id is empty"));
        return true;
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /** The custom adapter the console names for this slot, created by its class name; null when it names none. */
    private <T extends MediationCustomBaseLoader> T adapter(AdSlot slot, Class<T> type) throws ReflectiveOperationException {
        String name = AdConsole.get("csj", slot.getCodeId(), "adapter", null);
        if (!mMediation || name == null) {
            return null;
        }
        Object adapter = Class.forName(name).getDeclaredConstructor().newInstance();
        return type.isInstance(adapter) ? type.cast(adapter) : null;
    }

    /** A custom adapter that can't be created fails the load, as the mediation reports an adapter error. */
    private static void noAdapter(ErrorSink sink, ReflectiveOperationException e) {
        AdConsole.post(() -> sink.onError(ERROR_ADAPTER, "custom adapter can't be created: " + e));
    }

    private static MediationCustomServiceConfig config(AdSlot slot) {
        return new MediationCustomServiceConfig(AdConsole.get("csj", slot.getCodeId(), "adn_slot", ""),
                AdConsole.get("csj", slot.getCodeId(), "adapter_json", "{}"));
    }

    private static int ecpm(AdSlot slot) {
        return AdConsole.ecpm("csj", slot.getCodeId());
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (empty(slot, listener::onError)) {
            return;
        }
        MediationCustomRewardVideoLoader loader;
        try {
            loader = adapter(slot, MediationCustomRewardVideoLoader.class);
        } catch (ReflectiveOperationException e) {
            noAdapter(listener::onError, e);
            return;
        }
        if (loader == null) {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot, ecpm(slot), null);
            AdConsole.post(() -> {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
            return;
        }
        TTRewardVideoAd[] ad = new TTRewardVideoAd[1];
        loader.setRelay((event, args) -> {
            if ("load_success".equals(event)) {
                ad[0] = new TTRewardVideoAd(slot, (int) (double) args[0], loader);
                listener.onRewardVideoAdLoad(ad[0]);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad[0]);
            } else if ("load_fail".equals(event)) {
                listener.onError((int) args[0], (String) args[1]);
            } else if (ad[0] != null) {
                ad[0].relay(event, args);
            }
        });
        loader.load(mContext, slot, config(slot));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (empty(slot, listener::onError)) {
            return;
        }
        MediationCustomInterstitialLoader loader;
        try {
            loader = adapter(slot, MediationCustomInterstitialLoader.class);
        } catch (ReflectiveOperationException e) {
            noAdapter(listener::onError, e);
            return;
        }
        if (loader == null) {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(ecpm(slot), null);
            AdConsole.post(() -> {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
            return;
        }
        TTFullScreenVideoAd[] ad = new TTFullScreenVideoAd[1];
        loader.setRelay((event, args) -> {
            if ("load_success".equals(event)) {
                ad[0] = new TTFullScreenVideoAd((int) (double) args[0], loader);
                listener.onFullScreenVideoAdLoad(ad[0]);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad[0]);
            } else if ("load_fail".equals(event)) {
                listener.onError((int) args[0], (String) args[1]);
            } else if (ad[0] != null) {
                ad[0].relay(event);
            }
        });
        loader.load(mContext, slot, config(slot));
    }

    /**
     * The timeout is ignored in this stub, so the result is posted with no time limit, whereas the
     * real SDK fails the splash load when it takes longer than that many milliseconds.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (empty(slot, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)))) {
            return;
        }
        MediationCustomSplashLoader loader;
        try {
            loader = adapter(slot, MediationCustomSplashLoader.class);
        } catch (ReflectiveOperationException e) {
            noAdapter((code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)), e);
            return;
        }
        if (loader == null) {
            CSJSplashAd ad = new CSJSplashAd(slot, ecpm(slot), null);
            AdConsole.post(() -> {
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
            return;
        }
        CSJSplashAd[] ad = new CSJSplashAd[1];
        loader.setRelay((event, args) -> {
            if ("load_success".equals(event)) {
                ad[0] = new CSJSplashAd(slot, (int) (double) args[0], loader);
                listener.onSplashLoadSuccess(ad[0]);
                listener.onSplashRenderSuccess(ad[0]);
            } else if ("load_fail".equals(event)) {
                listener.onSplashLoadFail(new CSJAdError((int) args[0], (String) args[1]));
            } else if (ad[0] != null) {
                ad[0].relay(event);
            }
        });
        loader.load(mContext, slot, config(slot));
    }

    @SuppressWarnings("unchecked")
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (empty(slot, listener::onError)) {
            return;
        }
        MediationCustomNativeLoader loader;
        try {
            loader = adapter(slot, MediationCustomNativeLoader.class);
        } catch (ReflectiveOperationException e) {
            noAdapter(listener::onError, e);
            return;
        }
        if (loader == null) {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTFeedAd(slot, null));
            }
            AdConsole.post(() -> listener.onFeedAdLoad(ads));
            return;
        }
        loader.setRelay((event, args) -> {
            if ("load_success".equals(event)) {
                List<TTFeedAd> ads = new ArrayList<>();
                for (MediationCustomNativeAd custom : (List<MediationCustomNativeAd>) args[0]) {
                    ads.add(new TTFeedAd(slot, custom));
                }
                listener.onFeedAdLoad(ads);
            } else if ("load_fail".equals(event)) {
                listener.onError((int) args[0], (String) args[1]);
            }
        });
        loader.load(mContext, slot, config(slot));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (empty(slot, listener::onError)) {
            return;
        }
        List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(new TTDrawFeedAd(slot));
        }
        AdConsole.post(() -> listener.onDrawFeedAdLoad(ads));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (empty(slot, listener::onError)) {
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(new TTNativeExpressAd(slot));
        AdConsole.post(() -> listener.onNativeExpressAdLoad(ads));
    }
}
