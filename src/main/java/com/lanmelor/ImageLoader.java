/*
 * A single holder for the ad config: the launcher's network callback writes it, and the manager's
 * ready check reads it on request threads, which is why the field is volatile. Gson fills the
 * private fields from the JSON keys data, sdks and comm.
 */
package com.lanmelor;

import com.google.gson.annotations.SerializedName;
import com.lanmelor.infos.adconfig.CommDTO;
import com.lanmelor.infos.adconfig.SdksDTO;

import java.util.List;

/**
 * Holds the ad config the SDK loaded at init: which network placements stand behind each
 * LanmeLor placement.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /** Null until init has loaded it. */
    public volatile AdConfig adConfig;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static class AdConfig {
        @SerializedName("data")
        private ConfigData data;

        public ConfigData getData() {
            return data;
        }
    }

    public static class ConfigData {
        @SerializedName("sdks")
        private List<SdksDTO> sdks;
        @SerializedName("comm")
        private CommDTO comm;

        public List<SdksDTO> getSdks() {
            return sdks;
        }
    }
}
