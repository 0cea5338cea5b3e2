/*
 * Creates one DefaultLanmeLorManager when the class loads; get and getInstance both return that
 * same shared instance.
 */
package com.lanmelor.main;

import com.lanmelor.DefaultLanmeLorManager;

public class LanmeLorFactory {
    private static final LanmeLorManager DO_NEWS_AD_MANAGER = new DefaultLanmeLorManager();

    public static LanmeLorManager getInstance() {
        return DO_NEWS_AD_MANAGER;
    }

    public static LanmeLorManager get() {
        return DO_NEWS_AD_MANAGER;
    }

}
