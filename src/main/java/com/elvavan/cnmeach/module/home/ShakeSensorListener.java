/*
 * Turns accelerometer readings into a single START_SHAKE message. isShakeEnabled works as a
 * one-shot latch cleared before sending, so the burst of readings from one shake posts one message
 * until the flag is set again.
 */
package com.elvavan.cnmeach.module.home;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener of the message tab: a strong shake asks the UI handler to mark all chats
 * read.
 */
class ShakeSensorListener implements SensorEventListener {
    /** m/s² on any axis that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 17f;
    final MainActivity activity;

    ShakeSensorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // Each axis is tested alone; for example, readings of 3, 18, 9 pass on the second axis.
        if (activity.isShakeEnabled && (Math.abs(v[0]) > SHAKE_THRESHOLD || Math.abs(v[1]) > SHAKE_THRESHOLD
                || Math.abs(v[2]) > SHAKE_THRESHOLD)) {
            activity.isShakeEnabled = false;
            activity.uiHandler.sendEmptyMessage(activity.START_SHAKE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
