/*
 * Callbacks for a native express ad; only onRenderSuccess hands over a View, and onError a message
 * string.
 */
package com.lanmelor.interfaces;

import android.view.View;

public interface OnNativeExpressAdListener {

    void onError(String errMsg);

    void onRenderFail();

    void onRenderSuccess(View view);

    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onLeftApplication();

    void onPlayFinished();

}
