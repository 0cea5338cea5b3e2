/*
 * Callbacks for a banner's init and its load failure or success.
 */
package com.zensario.ahkh.eggad.gromore.banner;

public interface LoadTobidBannerListens {
    void onCsjInit();

    void onCsjStartFail(String msg);

    void onCsjStartSuccess();
}
