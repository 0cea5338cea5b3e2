/*
 * Returns true only when a SensorManager exists and it has a default TYPE_STEP_COUNTER sensor. A
 * device with only a step detector reports false.
 */
package com.zensario.ahkh.step.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Whether the device has a hardware step counter.
 */
public final class StepCountModeDispatcher {

    private StepCountModeDispatcher() {
    }

    public static boolean isSupportStepCountSensor(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }
}
