/*
 * Keeps in tilt the latest second-axis value from the sensor it listens to. tilt starts at 8.0
 * before any event arrives.
 */
package com.megvii.liveness;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltSensorListener implements SensorEventListener {
    public float tilt = 8.0f;
    public Sensor sensor;
    public SensorManager sensorManager;

    /**
     * One shared instance, created when the holder class is first used.
     */
    public static final class SingletonHolder2 {
        public static final TiltSensorListener instance = new TiltSensorListener();
    }

    // ========== SensorEventListener Implementation ==========

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // Events with fewer than two values reset tilt to 0; a one-value event, for instance,
            // gives 0.
            if (event == null || event.values == null || event.values.length <= 1) {
                tilt = 0.0f;
            } else {
                tilt = event.values[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
