// Stand-in for the Domob ad SDK (com.domob.sdk): not served here, and ad services are not rebuilt; a template ad
// loads for a non-empty code id at the console eCPM ("domob"), answering on the main thread.
package com.domob.sdk.platform.interfaces.ad;

import android.content.Context;
import android.view.View;

import adconsole.AdConsole;

public class DMTemplateAd {
    private final String mCodeId;
    private final Runnable mRender;
    public int wonPrice;

    public DMTemplateAd(String codeId, Runnable render) {
        mCodeId = codeId;
        mRender = render;
    }

    public int getBidPrice() {
        return AdConsole.ecpm("domob", mCodeId);
    }

    public void biddingSuccess(int price) {
        wonPrice = price;
    }

    public void startRender() {
        AdConsole.post(mRender);
    }

    /** The rendered template, shown by the app. */
    public View getTemplateView(Context context) {
        return AdConsole.adView(context, "domob", mCodeId);
    }
}
