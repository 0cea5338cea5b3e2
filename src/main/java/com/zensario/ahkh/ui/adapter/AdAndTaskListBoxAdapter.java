/*
 * Binds each AdAndTaskListBean row into the item_ad_and_task_list_box layout through a ViewHolder,
 * choosing what to show from the row's data and typeList values. Rows whose data is "14" also fill
 * a strip of up to five coin values and five coin types from comma-separated strings. typeList 1
 * shows a task card with icon, title, hint and a done/total progress bar; 3 hides that card; 4
 * hides it and may load a native ad into the holder's ad views. Every row's reAd button calls the
 * listener registered through setSaveListener, then runs a countdown before it can be tapped
 * again.
 */
package com.zensario.ahkh.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anythink.nativead.api.ATNativeView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.shape.view.ShapeTextView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.bean.AdAndTaskListBean;
import com.zensario.ahkh.eggad.gromore.draw.TakuTwoNative;
import com.zensario.ahkh.eggad.gromore.feed.CsjMediationFeed;
import com.zensario.ahkh.manager.MMkvManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

/**
 *   :ad + 任务列表
 */

public final class AdAndTaskListBoxAdapter extends AppAdapter<AdAndTaskListBean> {

    /**
     * Wait in seconds before reAd is enabled again. It is an adapter field rewritten on every
     * bind, so a tap uses the value set by the most recent bind of any row.
     */
    private int reTime;
    /**
     * Holds only the most recently started timer; each tap replaces the reference while earlier
     * timers keep running.
     */
    private CountDownTimer countDownTimer;
    private OnClickListener mListener;

    private static final ReentrantLock lock = new ReentrantLock();
    private static final ReentrantLock lock1 = new ReentrantLock();

    /**
     * Static, so it is shared by every adapter instance; onDestroy resets it to false.
     */
    private static boolean isRequestExecuted = false;
    private static boolean isRequestExecuted1 = false;

    /**
     * Callback fired when a row's reAd view is tapped.
     */
    public interface OnClickListener {

        /**
         * Receives the adapter position captured when the tapped row was bound.
         */
        void end(int position);

    }

    public AdAndTaskListBoxAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Resets the shared static flag, then calls onDestroy on a newly created CsjMediationFeed
     * instance.
     */
    public void onDestroy() {
        isRequestExecuted = false;
        Timber.d("createCsjFeedAuto -   :onDestroy");
        new CsjMediationFeed().onDestroy();
    }

    /**
     * Every view type gets the same holder and layout.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Replaces any earlier listener; it must be set before a reAd tap, because the click handler
     * calls it with no null check.
     */
    public void setSaveListener(OnClickListener listener) {
        mListener = listener;
    }

    final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        /**
         * Field initializers run after the super constructor call, so the layout is already
         * inflated when these lookups happen.
         */
        private View mSelfRenderView = findViewById(R.id.native_selfrender_view_red);
        private ATNativeView nativeAdView = findViewById(R.id.native_ad_view_top);
        /**
         * Tap target that starts the refresh countdown; it stays disabled until the countdown
         * finishes.
         */
        final LinearLayout reAd;


        private final RelativeLayout ad_view;
        private final RelativeLayout ad_show_list;
        private final ImageView ad_ad_icon;
        private final TextView ad_ad_title;
        private final TextView ad_tx_state;
        private final ProgressBar ad_progress_bar;
        private final TextView ad_tx_state_number;
        private final TextView ad_ad_hint;
        private final ShapeTextView ad_ad_ck;

        /**
         * Container for the coin strip, shown only for rows whose data is "14".
         */
        private final RelativeLayout zys;
        private final TextView coin1;
        private final TextView coin2;
        private final TextView coin3;
        private final TextView coin4;
        private final TextView coin5;
        /**
         * Shows the remaining wait in seconds and is cleared when the countdown ends.
         */
        final TextView tvTimes;

        /**
         * Type labels paired by index with coin1 to coin5, filled from getCodeType.
         */
        private final TextView coin1Type;
        private final TextView coin2Type;
        private final TextView coin3Type;
        private final TextView coin4Type;
        private final TextView coin5Type;

        private ViewHolder() {
            super(R.layout.item_ad_and_task_list_box);
            ad_view = findViewById(R.id.ad_view);
            ad_show_list = findViewById(R.id.ad_show_list);
            ad_ad_icon = findViewById(R.id.ad_ad_icon);
            ad_ad_title = findViewById(R.id.ad_ad_title);
            ad_tx_state = findViewById(R.id.ad_tx_state);
            ad_progress_bar = findViewById(R.id.ad_progress_bar);
            ad_tx_state_number = findViewById(R.id.ad_tx_state_number);
            ad_ad_hint = findViewById(R.id.ad_ad_hint);
            ad_ad_ck = findViewById(R.id.ad_ad_ck);
            reAd = findViewById(R.id.reAd);
            zys = findViewById(R.id.zys);

            coin1 = findViewById(R.id.coin1);
            coin2 = findViewById(R.id.coin2);
            coin3 = findViewById(R.id.coin3);
            coin4 = findViewById(R.id.coin4);
            coin5 = findViewById(R.id.coin5);
            tvTimes = findViewById(R.id.tv_time_sss);

            coin1Type = findViewById(R.id.coin1_type);
            coin2Type = findViewById(R.id.coin2_type);
            coin3Type = findViewById(R.id.coin3_type);
            coin4Type = findViewById(R.id.coin4_type);
            coin5Type = findViewById(R.id.coin5_type);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBindView(int position) {
            if (StringUtils.equals(getItem(position).getData(), "14")) {
                zys.setVisibility(View.VISIBLE);
                String coin; 
                // getCodeType is read and split only inside this branch, so the type labels are
                // filled only when the coins string is non-blank.
                if (getItem(position).getCoins() != null && !StringUtils.isTrimEmpty(getItem(position).getCoins())) {
                    coin = getItem(position).getCoins();
                    // String.split drops trailing empty parts, so "10,20," gives two items. The
                    // size chooses how many slots are set: "10,20,30" fills coin1 to coin3, and
                    // coin4 and coin5 keep their earlier text.
                    List<String> list = Arrays.asList(coin.split(","));
                    // Items past the fifth are ignored.
                    if (list.size() >= 5) {
                        coin1.setText(list.get(0) == null ? "---" : list.get(0));
                        coin2.setText(list.get(1) == null ? "---" : list.get(1));
                        coin3.setText(list.get(2) == null ? "---" : list.get(2));
                        coin4.setText(list.get(3) == null ? "---" : list.get(3));
                        coin5.setText(list.get(4) == null ? "---" : list.get(4));
                    } else if (list.size() == 4) {
                        coin1.setText(list.get(0) == null ? "---" : list.get(0));
                        coin2.setText(list.get(1) == null ? "---" : list.get(1));
                        coin3.setText(list.get(2) == null ? "---" : list.get(2));
                        coin4.setText(list.get(3) == null ? "---" : list.get(3));
                    } else if (list.size() == 3) {
                        coin1.setText(list.get(0) == null ? "---" : list.get(0));
                        coin2.setText(list.get(1) == null ? "---" : list.get(1));
                        coin3.setText(list.get(2) == null ? "---" : list.get(2));
                    } else if (list.size() == 2) {
                        coin1.setText(list.get(0) == null ? "---" : list.get(0));
                        coin2.setText(list.get(1) == null ? "---" : list.get(1));
                    } else if (list.size() == 1) {
                        coin1.setText(list.get(0) == null ? "---" : list.get(0));
                    }

                    // The same size ladder as the coins, applied to the type labels; "a,b" sets
                    // only coin1Type and coin2Type.
                    coin = getItem(position).getCodeType();
                    List<String> lists = Arrays.asList(coin.split(","));
                    if (lists.size() >= 5) {
                        coin1Type.setText(lists.get(0) == null ? "---" : lists.get(0));
                        coin2Type.setText(lists.get(1) == null ? "---" : lists.get(1));
                        coin3Type.setText(lists.get(2) == null ? "---" : lists.get(2));
                        coin4Type.setText(lists.get(3) == null ? "---" : lists.get(3));
                        coin5Type.setText(lists.get(4) == null ? "---" : lists.get(4));
                    } else if (lists.size() == 4) {
                        coin1Type.setText(lists.get(0) == null ? "---" : lists.get(0));
                        coin2Type.setText(lists.get(1) == null ? "---" : lists.get(1));
                        coin3Type.setText(lists.get(2) == null ? "---" : lists.get(2));
                        coin4Type.setText(lists.get(3) == null ? "---" : lists.get(3));
                    } else if (lists.size() == 3) {
                        coin1Type.setText(lists.get(0) == null ? "---" : lists.get(0));
                        coin2Type.setText(lists.get(1) == null ? "---" : lists.get(1));
                        coin3Type.setText(lists.get(2) == null ? "---" : lists.get(2));
                    } else if (lists.size() == 2) {
                        coin1Type.setText(lists.get(0) == null ? "---" : lists.get(0));
                        coin2Type.setText(lists.get(1) == null ? "---" : lists.get(1));
                    } else if (lists.size() == 1) {
                        coin1Type.setText(lists.get(0) == null ? "---" : lists.get(0));
                    }
                }
            } else {
                // Any other data value hides the whole coin strip.
                zys.setVisibility(View.GONE);
            }

            Timber.d("AdAndTaskListBoxAdapter -   :" + getItem(position).getTypeList());
            // typeList 1 is the visible task card with progress.
            if (getItem(position).getTypeList() == 1) {
                ad_view.setVisibility(View.VISIBLE);
                ad_show_list.setVisibility(View.VISIBLE);
                // The four cases differ only in the icon. Even positions get box_ttt and odd
                // positions get box_tt, for example position 5 → 5 % 4 = 1 → box_tt. The button
                // colours and progress drawable are the same in every case.
                switch (position % 4) {
                    case 0:
                        ad_ad_icon.setBackgroundResource(R.drawable.box_ttt);
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFF30DB97)
                                .setStrokeColor(0xFF03B7BA).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_box));
                        break;
                    case 1:
                        ad_ad_icon.setBackgroundResource(R.drawable.box_tt);
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFF30DB97)
                                .setStrokeColor(0xFF03B7BA).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_box));
                        break;
                    case 2:
                        ad_ad_icon.setBackgroundResource(R.drawable.box_ttt);
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFF30DB97)
                                .setStrokeColor(0xFF03B7BA).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_box));
                        break;
                    case 3:
                        ad_ad_icon.setBackgroundResource(R.drawable.box_tt);
                        ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFF30DB97)
                                .setStrokeColor(0xFF03B7BA).intoBackground();
                        ad_progress_bar.setProgressDrawable(getDrawable(R.drawable.view_ad_list_pb_box));
                        break;
                }
                ad_ad_title.setText(getItem(position).getType());
                // A blank intro leaves the hint text as it was.
                if (!StringUtils.isTrimEmpty(getItem(position).getJianjie()))
                    ad_ad_hint.setText(getItem(position).getJianjie());
                // cishu is the total and cishu_count is the done count; both are parsed with
                // Integer.parseInt, so non-numeric text throws NumberFormatException. For example,
                // "5" and "2" give a bar at 2 of 5 and the label "2/5".
                ad_progress_bar.setMax(Integer.parseInt(getItem(position).getCishu()));
                ad_progress_bar.setProgress(Integer.parseInt(getItem(position).getCishu_count()));
                final String s = getItem(position).getCishu_count() + "/" + getItem(position).getCishu();
                ad_tx_state_number.setText(s);
            } else if (getItem(position).getTypeList() == 3) {
                ad_view.setVisibility(View.GONE);
            } else if (getItem(position).getTypeList() == 4) {

                // typeList 4 is the native ad slot, so the task card is hidden.
                ad_view.setVisibility(View.GONE);
                // The ad loads only when the configured native ad id is non-blank and the Taku
                // style flag equals 1.
                if (MMkvManager.getAppIdConfig().getNativeAdId() != null &&
                        !StringUtils.isTrimEmpty(MMkvManager.getAppIdConfig().getNativeAdId()) && MMkvManager.getAppIdConfig().getAppAdStyleTaku() == 1) {
                    // Renders into this holder's nativeAdView and mSelfRenderView, using the
                    // activity on top of the stack as context.
                    new TakuTwoNative().loadAd(ActivityUtils.getTopActivity(), MMkvManager.getAppIdConfig().getNativeAdId(), nativeAdView, mSelfRenderView);
                }
            }

            // The configured refresh interval in seconds, read again on every bind.
            reTime = MMkvManager.getAppIdConfig().getAdRefreshListTime();
            Timber.d("AdAndTaskListBoxAdapter - ----->  :" + reTime);
            // Values below 10 fall back to 120 seconds. For example, 5 becomes 120, while 10 stays
            // 10.
            if (reTime < 10) reTime = 120;

            // The lambda captures this bind's position and reads reTime when the tap happens.
            reAd.setOnClickListener(view -> {
                // View.findViewById returns the view itself when its own id matches, so this
                // disables reAd. That blocks repeat taps until onFinish.
                reAd.findViewById(R.id.reAd).setEnabled(false);
                // The listener is called before the countdown starts.
                mListener.end(position);
                // Total length is reTime seconds in milliseconds, with a tick every second. For
                // example, reTime 120 gives 120000 ms and about 120 ticks.
                countDownTimer = new CountDownTimer(1000L * reTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division rounds down, so 119600 ms left shows as 119.
                        long m = millisUntilFinished / 1000;
                        tvTimes.setText("请等待 : " + m + "秒");
                        Timber.d("countDownTimer -   :" + m);
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables reAd and clears the countdown text so the row can be
                        // refreshed again.
                        reAd.findViewById(R.id.reAd).setEnabled(true);
                        Timber.d("countDownTimer -   :onFinish");
                        tvTimes.setText("");
                    }
                }.start();
            });
        }
    }

    public void executeRequestOnce() {

    }
}
