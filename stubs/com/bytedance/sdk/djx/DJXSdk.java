// Stand-in for the CSJ short-drama SDK (com.bytedance.sdk.djx): not served here and not rebuilt; the dramas it
// offers are the "djx.dramas" list of stubs/ad-console.properties, and a locked episode unlocks through the app.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaCatalogue;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adconsole.AdConsole;

public final class DJXSdk {
    private static String sAppJson;
    private static boolean sStarted;

    private DJXSdk() {
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg, DJXError error);
    }

    public interface IDJXWidgetFactory {
        IDJXWidget createDraw(DJXWidgetDrawParams params);

        IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);
    }

    /**
     * Only the app json is kept; the context and config go unused, unlike the real init, which
     * sets the SDK up with them.
     */
    public static void init(Context context, String appJson, DJXSdkConfig config) {
        sAppJson = appJson;
    }

    /** Starts once init had the app's json from the console. */
    public static void start(StartListener listener) {
        AdConsole.post(() -> {
            sStarted = AdConsole.fills(sAppJson);
            listener.onStartComplete(sStarted, sStarted ? "ok" : "app json is empty",
                    sStarted ? null : new DJXError(-1, "app json is empty"));
        });
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    public static IDJXService service() {
        return (ids, callback) -> AdConsole.post(() -> {
            List<DJXDrama> found = new ArrayList<>();
            for (Long id : ids) {
                DJXDrama drama = DJXDramaCatalogue.find(id);
                if (drama == null) {
                    callback.onError(new DJXError(-1, "drama " + id + " not found"));
                    return;
                }
                found.add(drama);
            }
            callback.onSuccess(found, new DJXOthers());
        });
    }

    public static IDJXWidgetFactory factory() {
        return new IDJXWidgetFactory() {
            @Override
            public IDJXWidget createDraw(DJXWidgetDrawParams params) {
                return new DrawWidget(params);
            }

            @Override
            public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
                return new DetailWidget(params);
            }
        };
    }

    /** The drama feed: one row per drama; a tap enters it. */
    public static class DrawFragment extends Fragment {
        DJXWidgetDrawParams mParams;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            // Lists the dramas as text rows rather than the real feed's playing videos; a tap
            // enters a drama with from set to 0.
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            for (DJXDrama drama : DJXDramaCatalogue.all()) {
                TextView row = new TextView(getContext());
                row.setText(drama.title + " · " + drama.total);
                row.setPadding(32, 32, 32, 32);
                row.setOnClickListener(v -> {
                    if (mParams != null && mParams.enterDelegate != null) {
                        mParams.enterDelegate.onEnter(getContext(), drama, 0);
                    }
                });
                list.addView(row);
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(list);
            return scroll;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mParams != null && mParams.listener != null) {
                mParams.listener.onDJXVideoPlay(new HashMap<>());
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (mParams != null && mParams.listener != null) {
                mParams.listener.onDJXVideoPause(new HashMap<>());
            }
        }
    }

    /** One drama: plays an episode, a tap the next; a locked one goes through the app's unlock flow first. */
    public static class DetailFragment extends Fragment {
        DJXWidgetDramaDetailParams mParams;
        TextView mView;
        int mIndex;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            mView = new TextView(getContext());
            mView.setPadding(32, 32, 32, 32);
            // A tap goes on to the next episode, as a swipe does in the player.
            mView.setOnClickListener(v -> play(mIndex + 1));
            if (mParams != null) {
                play(mParams.index);
            }
            return mView;
        }

        public int getPlayingIndex() {
            return mIndex;
        }

        void play(int index) {
            DJXDrama drama = DJXDramaCatalogue.find(mParams.dramaId);
            DJXDramaDetailConfig config = mParams.config;
            if (drama == null) {
                mView.setText("drama " + mParams.dramaId + " not found");
                return;
            }
            if (index > drama.total) {
                return;
            }
            drama.index = index;
            if (DJXDramaCatalogue.isUnlocked(drama.id, index, config.freeSet)) {
                mIndex = index;
                mView.setText(drama.title + " · " + index + "/" + drama.total);
                return;
            }
            IDJXDramaUnlockListener listener = config.unlockListener;
            listener.unlockFlowStart(drama, info -> {
                // Only the ad method in specific mode goes on to an ad; any other choice ends as
                // cancelled here, unlike the real SDK, which also handles its other unlock modes.
                if (info.cancelUnlock || info.method != DJXDramaUnlockMethod.METHOD_AD
                        || config.mode != DJXDramaUnlockAdMode.MODE_SPECIFIC) {
                    listener.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.CANCELLED, new HashMap<>());
                    return;
                }
                listener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                    @Override
                    public void onShow(String ecpm) {
                    }

                    @Override
                    public void onRewardVerify(DJXRewardAdResult result) {
                        if (!result.verified) {
                            listener.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, new HashMap<>());
                            return;
                        }
                        DJXDramaCatalogue.unlock(drama.id, index, info.lockSet);
                        listener.unlockFlowEnd(drama, null, new HashMap<>());
                        play(index);
                    }
                });
            }, new HashMap<>());
        }
    }

    private static final class DrawWidget implements IDJXWidget {
        private final DrawFragment mFragment = new DrawFragment();

        DrawWidget(DJXWidgetDrawParams params) {
            mFragment.mParams = params;
        }

        @Override
        public Fragment getFragment() {
            return mFragment;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
        }

        @Override
        public void destroy() {
        }
    }

    private static final class DetailWidget implements IDJXWidget {
        private final DetailFragment mFragment = new DetailFragment();

        DetailWidget(DJXWidgetDramaDetailParams params) {
            mFragment.mParams = params;
        }

        @Override
        public Fragment getFragment() {
            return mFragment;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
            if (mFragment.mView != null) {
                mFragment.play(index);
            }
        }

        @Override
        public void destroy() {
        }
    }
}
