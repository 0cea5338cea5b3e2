/*
 * Builds a plain vertical view with the ad's title above its description and hands it to the
 * Sigmob ad. The whole view is the one clickable area. The event and media listeners are passed on
 * to the ad.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.tobid;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.Collections;

/**
 * Renders a Sigmob self-rendered ad: its title and text, the whole view taking clicks.
 */
public class NativeAdDemoRender {

    public View getNativeAdView(Activity activity, WindNativeAdData adData, NativeADEventListener eventListener,
                                WindNativeAdData.NativeADMediaListener mediaListener) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(adData.getTitle());
        TextView desc = new TextView(activity);
        desc.setText(adData.getDesc());
        view.addView(title);
        view.addView(desc);
        // The container is also the only clickable view, so a tap anywhere on it counts as an ad
        // click.
        adData.bindViewForInteraction(activity, view, Collections.singletonList(view), eventListener);
        adData.setMediaListener(mediaListener);
        return view;
    }
}
