/*
 * Interstitial callbacks where onShow carries eCPM, network firm id and network placement id.
 */
package com.zensario.ahkh.eggad.gromore.insert;

public interface LoadToBidNewInsertListens {
    void onSuccess();
    void onShow(String ecpm,int networkFirmId,String networkPlacementId);
    void onFail(String msg);
    void onClose();

}
