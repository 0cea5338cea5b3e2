/*
 * Both calls carry a command name and one untyped parameter, which each handler casts as it
 * expects.
 */
package com.lanmelor;

/**
 * A handler LanmeLorDispatcher runs: excute starts its work, excuteResult takes a result.
 */
public interface EventListener {

    void excute(String cmd, Object param);

    void excuteResult(String cmd, Object param);
}
