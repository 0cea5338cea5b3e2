/*
 * Banner init and load callbacks, plus the shown ad's eCPM, network id and placement id.
 */
package com.zensario.ahkh.eggad.gromore.banner;

public interface LoadTobidMoneyBannerListens {
    void onCsjInit();

    void onCsjStartFail(String msg);

    void onCsjStartSuccess();

    void onShowAd(String ecpm, int networkId, String networkPlacementId);
}
