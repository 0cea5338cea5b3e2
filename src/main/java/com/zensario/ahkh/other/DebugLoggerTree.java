/*
 * Timber debug tree whose log tags point at the calling source line, such as
 * "(MainActivity.java:42)".
 */
package com.zensario.ahkh.other;

import android.os.Build;

import timber.log.Timber;

public final class DebugLoggerTree extends Timber.DebugTree {

    private static final int MAX_TAG_LENGTH = 23;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String tag = "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
        // Before Android O, tags over 23 characters are cut, so "(GridSpaceDecoration.java:132)"
        // becomes "(GridSpaceDecoration.ja"; newer versions keep the full tag.
        if (tag.length() > MAX_TAG_LENGTH) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return tag.substring(0, MAX_TAG_LENGTH);
            }
        }
        return tag;
    }

}
