package com.zensario.ahkh.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;

class Packet2FragmentPacketDialog extends OnBindView<CustomDialog> {
    final Packet2Fragment fragment;

    Packet2FragmentPacketDialog(Packet2Fragment packet2Fragment, int layoutId) {
        super(layoutId);
        this.fragment = packet2Fragment;
    }

    public void onBind(final CustomDialog customDialog, View view) {
        View selfRenderView = view.findViewById(R.id.native_selfrender_view_red_draw);
        ATNativeView nativeView = view.findViewById(R.id.native_ad_view_top_draw);
        LinearLayout packetContainer = view.findViewById(R.id.packet_container);
        TextView content = view.findViewById(R.id.content);
        final TextView money = view.findViewById(R.id.tv_money);
        final TextView receive = view.findViewById(R.id.tv_lq);
        TextView count = view.findViewById(R.id.tv_count);
        final TextView tip = view.findViewById(R.id.tv_ts);
        ImageView close = view.findViewById(R.id.iv_close);
        ImageView closeTop = view.findViewById(R.id.iv_close_1);
        final FrameLayout adView = view.findViewById(R.id.ad_view);
        fragment.getMoney(money, tip, customDialog, receive);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                fragment.xLCsjInsert();
            }
        }, 1000);
        count.setText(fragment.hb_msg);
        fragment.timeClose(close, adView, receive, customDialog, nativeView, selfRenderView, closeTop);
        if (fragment.takuEcpmNativeProNew.isAdLoaded()) {
            fragment.takuEcpmNativeProNew.showAd(nativeView, selfRenderView);
        }
    }
}
