/*
 * Shows a seconds countdown on a text view: start saves the label, disables the view and posts
 * itself, each run shows the remaining count and reposts one second later, and stop restores the
 * label and enables the view again.
 */
package com.zensario.ahkh.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button that counts its seconds down, disabled until the count ends.
 */
public class ReAdCountdownView extends AppCompatTextView implements Runnable {

    private int mTotalTime = 60;
    private int mCurrentTime;
    private CharSequence mRecordText;

    public ReAdCountdownView(Context context) {
        this(context, null);
    }

    public ReAdCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Seconds to count. */
    public void setTotalTime(int totalTime) {
        mTotalTime = totalTime;
    }

    public void start() {
        // Drops a pending tick so a second start does not run two countdowns at once.
        removeCallbacks(this);
        mRecordText = getText();
        setEnabled(false);
        mCurrentTime = mTotalTime;
        post(this);
    }

    public void stop() {
        mCurrentTime = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentTime <= 0) {
            stop();
            return;
        }
        // With a total of 3 the view shows "3 s", "2 s" and "1 s" a second apart, then the fourth
        // run finds 0 and calls stop.
        setText(mCurrentTime + " s");
        mCurrentTime--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped so none fires on a detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
