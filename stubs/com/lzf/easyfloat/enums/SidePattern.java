// Stand-in for EasyFloat (com.lzf.easyfloat), which the registry does not serve: a floating view over the
// activity, with only the members the app calls.
package com.lzf.easyfloat.enums;

/**
 * The real library has more side patterns, such as LEFT and RESULT_LEFT.
 */
public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Snaps to the nearer side when dropped. */
    RESULT_SIDE
}
