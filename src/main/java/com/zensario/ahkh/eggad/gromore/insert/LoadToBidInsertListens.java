/*
 * Four plain callbacks for an interstitial's load, show, failure and close.
 */
package com.zensario.ahkh.eggad.gromore.insert;

public interface LoadToBidInsertListens {
    void onSuccess();
    void onShow();
    void onFail(String msg);
    void onClose();

}
