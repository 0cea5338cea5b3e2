// Stand-in for the Hailiang / AiClk ad SDK (com.hailiang.advlib): not served here, and ad services are not rebuilt;
// a request loads for a non-empty slot id at the console eCPM ("hailiang"), answering on the main thread.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.os.Bundle;

public class AdRequestParam {
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String message);
    }

    /** What a shown interstitial reports, and what it asks of its host. */
    public interface ADInteractionListener {
        default void onADExposed() {
        }

        default void onAdClick() {
        }

        default void onAdClose(Bundle bundle) {
        }

        default void onAdFailed(String message) {
        }

        default int getEcpm() {
            return 0;
        }

        default void show(Activity activity) {
        }

        default void winNotice(String message) {
        }

        default void failNotice(String message) {
        }

        default void excute(String name, Object value) {
        }

        default void excuteResult(String name, Object value) {
        }
    }

    String slotId;
    int adType;
    ADLoadListener loadListener;

    public static class Builder {
        private final AdRequestParam mParam = new AdRequestParam();

        public Builder adslotID(String id) {
            mParam.slotId = id;
            return this;
        }

        public Builder adType(int type) {
            mParam.adType = type;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            mParam.loadListener = listener;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            return this;
        }

        public AdRequestParam build() {
            return mParam;
        }
    }
}
