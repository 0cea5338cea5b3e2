/*
 * Deletes the contents of the app's cache folders but keeps the folders themselves.
 */
package com.zensario.ahkh.manager;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

/**
 * The app's cache folders.
 */
public final class CacheDataManager {

    private CacheDataManager() {
    }

    /** Empties the internal and external cache folders. */
    public static void clearAllCache(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable, and the external
        // folder is skipped in that case.
        if (context.getExternalCacheDir() != null) {
            FileUtils.deleteAllInDir(context.getExternalCacheDir());
        }
    }
}
