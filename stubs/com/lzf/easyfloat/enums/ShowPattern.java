// Stand-in for EasyFloat (com.lzf.easyfloat), which the registry does not serve: a floating view over the
// activity, with only the members the app calls.
package com.lzf.easyfloat.enums;

/**
 * The real library also has FOREGROUND, BACKGROUND and ALL_TIME.
 */
public enum ShowPattern {
    /** Shown over the activity it was built with only. */
    CURRENT_ACTIVITY
}
