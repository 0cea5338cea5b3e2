/*
 * A lazily created singleton whose constructor runs initZyAd on the one occasion it is built. It
 * offers six load entry points, one per ad format, and each takes a ZyGetAdListener.
 */
package com.mimevio.infomercial.zy;

import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

public class ZyAdLoadHolder {

    private static volatile ZyAdLoadHolder sInstance;

    // 初始化-所有配置
    private ZyAdLoadHolder() {
        // 初始化渠道
        initZyAd();
    }

    public static ZyAdLoadHolder getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from both building one.
        if (sInstance == null) {
            synchronized (ZyAdLoadHolder.class) {
                if (sInstance == null) {
                    sInstance = new ZyAdLoadHolder();
                }
            }
        }
        return sInstance;
    }

    private void initZyAd() {

    }

    public void loadSplashAd(ZyGetAdListener listener) {

    }

    public void loadDrawFeedAd(ZyGetAdListener listener) {

    }

    public void loadBannerAd(ZyGetAdListener listener) {

    }

    public void loadFeedAd(ZyGetAdListener listener) {

    }

    public void loadRewardVideoAd(ZyGetAdListener listener) {

    }

    public void loadInsertAd(ZyGetAdListener listener) {

    }
}
