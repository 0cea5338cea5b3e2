/*
 * Callbacks for a Taku banner's init, load failure, load success and shown-ad revenue details.
 */
package com.zensario.ahkh.eggad.gromore.banner;

public interface LoadTakuBannerListens {
    void onTakuInit();

    void onTakuStartFail(String msg);

    void onTakutartSuccess();

    void onShowAd(String ecpm, int networkId, String networkPlacementId);
}
