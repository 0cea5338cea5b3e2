package com.zensario.ahkh.ui.fragment;

import android.os.CountDownTimer;

class Packet2Fragment$2 extends CountDownTimer {
    final /* synthetic */ Packet2Fragment this$0;

    Packet2Fragment$2(Packet2Fragment packet2Fragment, long j, long j2) {
        super(j, j2);
        this.this$0 = packet2Fragment;
    }

    public void onTick(long j) {
        try {
            this.this$0.arcSeekBar.setProgress(180 - ((int) (j / 1000)));
        } catch (Exception e) {
        }
    }

    public void onFinish() {
        this.this$0.proBaeCountDown.cancel();
        this.this$0.isTrue = true;
        this.this$0.startRun();
    }
}
