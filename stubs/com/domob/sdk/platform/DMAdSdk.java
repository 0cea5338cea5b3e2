// Stand-in for the Domob ad SDK (com.domob.sdk): not served here, and ad services are not rebuilt; a template ad
// loads for a non-empty code id at the console eCPM ("domob"), answering on the main thread.
package com.domob.sdk.platform;

import android.app.Activity;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

import adconsole.AdConsole;

public final class DMAdSdk {
    private static final DMAdSdk INSTANCE = new DMAdSdk();
    /** No code id. */
    public static final int ERROR_NO_CODE = 1001;

    private DMAdSdk() {
    }

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    public void loadSplashAdTemplate(Activity activity, DMAdConfig config, DMSplashAdListener listener) {
        AdConsole.post(() -> {
            if (!AdConsole.fills(config.codeId)) {
                listener.onLoadFail(ERROR_NO_CODE, "code id is empty");
                return;
            }
            DMTemplateAd[] ad = new DMTemplateAd[1];
            ad[0] = new DMTemplateAd(config.codeId, () -> listener.onRenderSuccess(ad[0]));
            listener.onLoadSuccess(ad[0]);
        });
    }

    public void loadFeedAdTemplate(Activity activity, DMAdConfig config, DMLoadTemplateAdListener listener) {
        load(config, listener);
    }

    public void loadInteractionAdTemplate(Activity activity, DMAdConfig config, DMLoadTemplateAdListener listener) {
        load(config, listener);
    }

    private static void load(DMAdConfig config, DMLoadTemplateAdListener listener) {
        AdConsole.post(() -> {
            if (AdConsole.fills(config.codeId)) {
                listener.onSuccess(new DMTemplateAd(config.codeId, () -> { }));
            } else {
                listener.onFailed(ERROR_NO_CODE, "code id is empty");
            }
        });
    }
}
