// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import adconsole.AdConsole;

/** A content channel: requestData lists the channel's stories; each shown story reports its impression. */
public class CpuAdView extends LinearLayout {
    public interface CpuAdViewInternalStatusListener {
        default void loadDataError(String message) {
        }

        default void onAdClick() {
        }

        default void onAdImpression(String impressionId) {
        }

        default void onContentClick() {
        }

        default void onContentImpression(String impressionId) {
        }

        default void onExitLp() {
        }

        default void onLpContentStatus(java.util.Map<String, Object> data) {
        }
    }

    private final String mAppsid;
    private final int mChannelId;
    private final CpuAdViewInternalStatusListener mListener;

    /**
     * The request param is ignored in this stub.
     */
    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        setOrientation(VERTICAL);
        mAppsid = appsid;
        mChannelId = channelId;
        mListener = listener;
    }

    public void requestData() {
        AdConsole.post(() -> {
            if (!AdConsole.fills(mAppsid)) {
                mListener.loadDataError("appsid is empty");
                return;
            }
            removeAllViews();
            int count = Integer.parseInt(AdConsole.get("baidu", mAppsid, "cpu_items", "5"));
            for (int i = 1; i <= count; i++) {
                TextView story = new TextView(getContext());
                story.setText("Channel " + mChannelId + " · story " + i);
                story.setPadding(24, 24, 24, 24);
                story.setOnClickListener(v -> mListener.onContentClick());
                addView(story);
                mListener.onContentImpression(mChannelId + ":" + i);
            }
            mListener.onLpContentStatus(new HashMap<>());
        });
    }

    /**
     * Always false here, so back presses never go back within the channel's pages.
     */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * onResume and onPause do nothing in this stub.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
