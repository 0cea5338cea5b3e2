/*
 * Static helper. trim strips every leading and trailing character up to the space, so a string of
 * only tabs or newlines also counts as blank.
 */
package com.mimevio.infomercial.zy.utils;

/**
 * Checks on the values the ad networks hand back.
 */
public final class GeneralUtils {

    private GeneralUtils() {
    }

    /** Null, empty or only whitespace. */
    public static boolean isTrimEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
