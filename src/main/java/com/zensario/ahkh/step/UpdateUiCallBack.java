/*
 * StepService calls updateUi with the new total after every sensor event.
 */
package com.zensario.ahkh.step;

/**
 * Told each time the step count changes.
 */
public interface UpdateUiCallBack {
    void updateUi(int stepCount);
}
