/*
 * onCreate registers once, for the step counter sensor or, failing that, the step detector, and a
 * running total is kept in mStepCount. A client binds, gets the service through StepBinder, reads
 * getStepCount, and registers one UpdateUiCallBack that every sensor event calls. START_STICKY
 * asks the system to recreate the service after it is killed. onDestroy unregisters from the
 * sensor.
 */
package com.zensario.ahkh.step.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.zensario.ahkh.step.UpdateUiCallBack;

/**
 * Counts steps from the step counter sensor (its total since boot, taken from the first reading
 * on) or, without one, from the step detector; a bound page reads the count and hears changes.
 */
public class StepService extends Service implements SensorEventListener {

    private final StepBinder mBinder = new StepBinder();
    private SensorManager mSensorManager;
    /**
     * Only one callback is kept, so a new registration replaces the old one.
     */
    private UpdateUiCallBack mCallback;
    private int mStepCount;
    /**
     * -1 means no counter reading has arrived yet. The first reading becomes the base, so the
     * count starts at zero when the service starts.
     */
    private float mCounterBase = -1;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The detector is used only when the device has no step counter.
        Sensor sensor = counter != null ? counter : mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // With neither sensor present nothing is registered, and the count stays 0.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    public void registerCallback(UpdateUiCallBack callback) {
        mCallback = callback;
    }

    public int getStepCount() {
        return mStepCount;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // For example, a first reading of 5230 sets the base to 5230, and a later reading of
            // 5242 gives 12 steps.
            if (mCounterBase < 0) {
                mCounterBase = event.values[0];
            }
            mStepCount = (int) (event.values[0] - mCounterBase);
        } else if (event.values[0] == 1f) {
            mStepCount++;
        }
        // The callback runs on every event, even when the total has not changed.
        if (mCallback != null) {
            mCallback.updateUi(mStepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
