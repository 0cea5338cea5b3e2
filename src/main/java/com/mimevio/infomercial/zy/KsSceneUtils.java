/*
 * Static helpers over KsAdSDK: one returns its load manager, the other builds a KsScene.Builder
 * for a placement id with a fixed back URL preset.
 */
package com.mimevio.infomercial.zy;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public class KsSceneUtils {

    public static KsLoadManager getLoadManager() {
        return KsAdSDK.getLoadManager();
    }

    public static KsScene.Builder createKSSceneBuilder(long pid) {
        KsScene.Builder builder = new KsScene.Builder(pid);
        builder.setBackUrl("ksad://returnback");
        return builder;
    }
}
