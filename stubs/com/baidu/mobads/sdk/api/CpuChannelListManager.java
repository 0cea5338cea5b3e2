// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adconsole.AdConsole;

/** The channels of a content app: the ones asked for, comma-separated. */
public class CpuChannelListManager {
    public interface CpuChannelListListener {
        void onChannelListLoaded(List<CpuChannelResponse> channels);

        void onChannelListError(String message, int code);
    }

    private final CpuChannelListListener mListener;

    public CpuChannelListManager(Context context, CpuChannelListListener listener) {
        mListener = listener;
    }

    /**
     * Builds the list from the given comma-separated ids alone; one entry that is not a number
     * fails the whole load.
     */
    public void loadChannelList(String appsid, String channels) {
        AdConsole.post(() -> {
            if (!AdConsole.fills(appsid)) {
                mListener.onChannelListError("appsid is empty", -1);
                return;
            }
            List<CpuChannelResponse> list = new ArrayList<>();
            for (String channel : String.valueOf(channels).split(",")) {
                try {
                    list.add(new CpuChannelResponse(Integer.parseInt(channel.trim())));
                } catch (NumberFormatException e) {
                    mListener.onChannelListError("bad channel " + channel, -2);
                    return;
                }
            }
            mListener.onChannelListLoaded(list);
        });
    }
}
