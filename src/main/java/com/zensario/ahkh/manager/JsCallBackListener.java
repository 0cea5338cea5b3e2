/*
 * A hosting screen overrides goHome only when it needs to react; any other screen inherits the
 * empty default.
 */
package com.zensario.ahkh.manager;

/**
 * What a page's "goHome" JS action does in the screen that hosts the page (by default nothing).
 */
public interface JsCallBackListener {
    default void goHome() {
    }
}
