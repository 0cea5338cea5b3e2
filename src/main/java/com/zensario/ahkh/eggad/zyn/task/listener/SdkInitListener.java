/*
 * Callback for SDK setup; both methods default to empty bodies, so implementers override only what
 * they need.
 */
package com.zensario.ahkh.eggad.zyn.task.listener;

import com.zensario.ahkh.bean.SdkAppIdBean;

public interface SdkInitListener {

    default void onEnd(SdkAppIdBean bean) {

    }

    default void onFail(int code, String msg) {
    }

}
