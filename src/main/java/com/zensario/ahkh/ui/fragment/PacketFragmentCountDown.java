package com.zensario.ahkh.ui.fragment;

import android.os.CountDownTimer;

class PacketFragmentCountDown extends CountDownTimer {
    final PacketFragment fragment;

    PacketFragmentCountDown(PacketFragment packetFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = packetFragment;
    }

    public void onTick(long millisUntilFinished) {
        try {
            fragment.arcSeekBar.setProgress(180 - ((int) (millisUntilFinished / 1000)));
        } catch (Exception e) {
        }
    }

    public void onFinish() {
        fragment.proBaeCountDown.cancel();
        fragment.isTrue = true;
        fragment.startRun();
    }
}
