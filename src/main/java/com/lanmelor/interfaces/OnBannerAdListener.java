/*
 * Callbacks for a banner ad's lifecycle; the View-taking ones receive the banner view the event
 * concerns.
 */
package com.lanmelor.interfaces;

import android.view.View;

public interface OnBannerAdListener {

    void onError(String errMsg);

    void onLoad();

    void onShow(View view);

    void onViewCreated(View view);

    void onClick(View view);

    void onClose(View view);

    void onLeftApplication();

}
