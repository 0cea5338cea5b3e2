package com.zensario.ahkh.ui.fragment;

import android.os.CountDownTimer;

class Packet2FragmentCountDown extends CountDownTimer {
    final Packet2Fragment fragment;

    Packet2FragmentCountDown(Packet2Fragment packet2Fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = packet2Fragment;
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
