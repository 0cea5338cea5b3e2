/*
 * Parses a TextView's trimmed text as a whole number and animates the text from 0 up to that
 * number over 800 ms, leaving the view unchanged when the text is not a plain integer.
 */
package com.zensario.ahkh.widget.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a TextView's number up from zero to the number it shows.
 */
public final class NumAnim {

    public void start(TextView textView) {
        String text = textView.getText().toString().trim();
        long target;
        try {
            target = Long.parseLong(text);
        } catch (NumberFormatException e) {
            // Empty text, "1.5" or "12a" end here without any animation.
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(800);
        animator.addUpdateListener(a -> textView.setText(String.valueOf(Math.round((float) a.getAnimatedValue()))));
        animator.start();
    }
}
