/*
 * The shared instance is created when the class loads, and aspectOf always returns it.
 */
package com.zensario.ahkh.aop;

/**
 * The aspect of @CheckNet; the woven callers check the network themselves before going on.
 */
public final class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}
