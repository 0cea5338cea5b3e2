/*
 * Binds the red-packet dialog: it holds the fragment and the ids of one ad run, wires the open,
 * container, back and reload clicks to their handler classes, and enables reload only after the
 * fragment's reTime interval has passed since the stored fetch time.
 */
package com.zensario.ahkh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.mmkv.MMKV;
import com.zensario.ahkh.R;
import com.zensario.ahkh.widget.view.ReAdCountdownView;

class RedPacketDialogView extends OnBindView<CustomDialog> {
    final AdPageFragment fragment;
    final  String userId;
    /**
     * Snapshot of the fragment's transId when the dialog was built; later changes to the fragment
     * field do not reach it.
     */
    final  String transId;
    final  String insertAdId;
    final int position;


    RedPacketDialogView(AdPageFragment fragment, int layoutRes, String userId, String transId, String insertAdId, int position) {
        super(layoutRes);
        this.fragment = fragment;
        this.userId = userId;
        this.transId = transId;
        this.insertAdId = insertAdId;
        this.position = position;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        LinearLayout packetContainer = v.findViewById(R.id.packet_container);
        TextView priceList = v.findViewById(R.id.priceList);
        TextView open = v.findViewById(R.id.tv_open);
        ReAdCountdownView reLoad = v.findViewById(R.id.reLoad);
        ImageView backRed = v.findViewById(R.id.backRed);


        open.setOnClickListener(new RedPacketOpenClick(this,dialog));
        packetContainer.setOnClickListener(new RedPacketClickListener(this,dialog));
        backRed.setOnClickListener(new RedPacketCloseClick(this,dialog));
        // Reload starts disabled and is enabled only by the time check below.
        reLoad.setEnabled(false);
        reLoad.setOnClickListener(new RedPacketReloadClick(this,dialog));


        // 距上次获取超过刷新间隔才允许重新获取,否则倒计时
        long reNowTime = System.currentTimeMillis()/1000;

        // With no stored value the default 1000 seconds makes the gap huge, so reload is enabled
        // at once.
        long lastTime = MMKV.defaultMMKV().decodeLong(AdPageFragment.AD_PAGE_FRAGMENT_RE_TIME, 1000);

        long reTimeBeTween = reNowTime - lastTime;

        // Example: reTime 120, now 10000 s, stored 9950 s gives a gap of 50, so the countdown runs
        // for 70 seconds.
        if (reTimeBeTween>fragment.reTime){
            reLoad.setEnabled(true);
            reLoad.setText("重新获取!");
        }else {
            reLoad.setTotalTime((int) (fragment.reTime - reTimeBeTween));
            reLoad.start();
        }
    }
}
