// Stand-in for the Domob ad SDK (com.domob.sdk): not served here, and ad services are not rebuilt; a template ad
// loads for a non-empty code id at the console eCPM ("domob"), answering on the main thread.
package com.domob.sdk.platform.interfaces.ad;

public interface DMLoadTemplateAdListener {
    void onSuccess(DMTemplateAd ad);

    void onFailed(int code, String message);
}
