package com.zensario.ahkh.ui.fragment;

import android.os.CountDownTimer;

class PacketFragment$2 extends CountDownTimer {
    final /* synthetic */ PacketFragment this$0;

    PacketFragment$2(PacketFragment packetFragment, long j, long j2) {
        super(j, j2);
        this.this$0 = packetFragment;
    }

    public void onTick(long j) {
        try {
            this.this$0.arcSeekBar.setProgress(180 - ((int) (j / 1000)));
        } catch (Exception unused) {
        }
    }

    public void onFinish() {
        this.this$0.proBaeCountDown.cancel();
        this.this$0.isTrue = true;
        this.this$0.startRun();
    }
}
