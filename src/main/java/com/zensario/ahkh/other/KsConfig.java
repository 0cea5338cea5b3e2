/*
 * Access to the Kuaishou ad SDK's load manager and per-placement scene builders with a return URL.
 */
package com.zensario.ahkh.other;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * 快手 聚合 配置
 */
public final class KsConfig {


    public static KsLoadManager getLoadManager(){
        return KsAdSDK.getLoadManager();
    }

    @NonNull
    public static KsScene.Builder createKSSceneBuilder(long posId) {
        // Callers add settings and build; the placement id identifies the ad slot.
        KsScene.Builder adSceneBuilder = new KsScene.Builder(posId);
        //  快手 配置 返回 url
        adSceneBuilder.setBackUrl("ksad://returnback");
        return adSceneBuilder;
    }
}
