/*
 * A single shared instance returns the Application that Utils.getApp provides, for code that has
 * no Context of its own.
 */
package com.zensario.ahkh.manager;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Gives code without a context the running application.
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Utils.getApp();
    }
}
