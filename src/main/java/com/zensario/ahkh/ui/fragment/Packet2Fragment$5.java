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

class Packet2Fragment$5 extends OnBindView<CustomDialog> {
    final /* synthetic */ Packet2Fragment this$0;

    Packet2Fragment$5(Packet2Fragment packet2Fragment, int i) {
        super(i);
        this.this$0 = packet2Fragment;
    }

    public void onBind(final CustomDialog customDialog, View view) {
        View findViewById = view.findViewById(R.id.native_selfrender_view_red_draw);
        ATNativeView aTNativeView = (ATNativeView) view.findViewById(R.id.native_ad_view_top_draw);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.packet_container);
        TextView textView = (TextView) view.findViewById(R.id.content);
        final TextView textView2 = (TextView) view.findViewById(R.id.tv_money);
        final TextView textView3 = (TextView) view.findViewById(R.id.tv_lq);
        TextView textView4 = (TextView) view.findViewById(R.id.tv_count);
        final TextView textView5 = (TextView) view.findViewById(R.id.tv_ts);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_close_1);
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.ad_view);
        this.this$0.getMoney(textView2, textView5, customDialog, textView3);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                Packet2Fragment$5.this.this$0.xLCsjInsert();
            }
        }, 1000);
        textView4.setText(this.this$0.hb_msg);
        this.this$0.timeClose(imageView, frameLayout, textView3, customDialog, aTNativeView, findViewById, imageView2);
        if (this.this$0.takuEcpmNativeProNew.isAdLoaded()) {
            this.this$0.takuEcpmNativeProNew.showAd(aTNativeView, findViewById);
        }
    }
}
