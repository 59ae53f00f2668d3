package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Which motion sensors the phone has, and, while started, whether it lies still: the spread of the
 * accelerometer's magnitude over its last readings stays under a small bound.
 */
public final class SensorMonitor implements SensorEventListener {
    private static final int WINDOW = 20;
    private static final float STILL_SPREAD = 0.3f;

    private static volatile SensorMonitor instance;

    private final SensorManager sensorManager;
    private final float[] magnitudes = new float[WINDOW];
    private int count;
    private boolean listening;

    private SensorMonitor(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static SensorMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorMonitor.class) {
                if (instance == null) {
                    instance = new SensorMonitor(context);
                }
            }
        }
        return instance;
    }

    /** Starts reading the accelerometer. */
    public synchronized void init() {
        if (listening || sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            listening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void stop() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
        count = 0;
    }

    /** The phone has the sensors that locating uses (a sensor service and an accelerometer). */
    public boolean isSensorAvailable() {
        return isAccelerometerAvailable();
    }

    public boolean isAccelerometerAvailable() {
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    public boolean isGyroscopeAvailable() {
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    /** Still: a full window of readings whose magnitudes lie within STILL_SPREAD of each other. */
    public synchronized boolean isDeviceStill() {
        if (count < WINDOW) {
            return false;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float m : magnitudes) {
            min = Math.min(min, m);
            max = Math.max(max, m);
        }
        return max - min < STILL_SPREAD;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        magnitudes[count % WINDOW] = (float) Math.sqrt(x * x + y * y + z * z);
        count++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
