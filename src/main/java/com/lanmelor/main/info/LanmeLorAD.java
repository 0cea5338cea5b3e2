/*
 * Mutable request object built through Builder. Each Builder setter writes straight into one
 * shared instance, and build hands that same instance back.
 */
package com.lanmelor.main.info;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for a LanmeLor placement: its code id, size, count and the container a splash shows in.
 */
public class LanmeLorAD {

    private String codeId;
    private int width;
    private int height;
    /**
     * Defaults to one ad when setAdCount is never called; width and height stay 0 unless set.
     */
    private int count = 1;
    private ViewGroup view;
    /**
     * Created empty and never replaced, so callers add entries to the returned map in place.
     */
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    public ViewGroup getView() {
        return view;
    }

    /** The SDK gives a splash request without a container one of its own. */
    public void setView(ViewGroup view) {
        this.view = view;
    }

    /** Which networks may bid; null: every network the placement is configured with. */
    public Map<String, Boolean> getAdSourceConfig() {
        return null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public static class Builder {

        /**
         * There is one instance per Builder. Calling build twice returns the same object, and
         * setters called after build still change it.
         */
        private final LanmeLorAD mAd = new LanmeLorAD();

        public Builder setCodeId(String codeId) {
            mAd.codeId = codeId;
            return this;
        }

        public Builder setWidth(int width) {
            mAd.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            mAd.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            mAd.count = count;
            return this;
        }

        /**
         * Writes the same field as the outer setView, so either one may set the container.
         */
        public Builder setView(ViewGroup view) {
            mAd.view = view;
            return this;
        }

        public LanmeLorAD build() {
            return mAd;
        }
    }
}
