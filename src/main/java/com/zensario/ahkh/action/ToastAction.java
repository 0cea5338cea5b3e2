/*
 * Mixin whose defaults pass the text to ToastUtils.show. A resource id goes through as an id, and
 * any other object is shown via String.valueOf, so null shows as the text null.
 */
package com.zensario.ahkh.action;

import com.hjq.toast.ToastUtils;

/**
 * Shows a short toast from any thread.
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(String.valueOf(object));
    }
}
