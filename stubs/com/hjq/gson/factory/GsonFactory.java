// Stand-in for GsonFactory (com.hjq.gson.factory), which the registry does not serve: the app's one Gson.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {
    /**
     * A plain Gson, without the lenient type adapters that GsonFactory registers.
     */
    private static final Gson GSON = new Gson();

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        return GSON;
    }
}
