/*
 * Records accelerometer and gyroscope readings into two JSON arrays, from start until
 * getSensorValue, each sample being [timestamp, x, y, z]. The listener and getSensorValue both
 * lock the collector object, so the arrays are not read while a sample is being added. Without
 * start, the result holds two empty arrays. The arrays are never cleared, so calling start again
 * adds to what is already there.
 */
package com.didi.security.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.peltelin.driver.util.SystemServiceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the accelerometer and gyroscope from start until the value is taken: the samples (time,
 * x, y, z) of each, at most MAX_SAMPLES a sensor; taking the value stops the recording.
 */
public class SensorDataCollector {

    public static final int MAX_SAMPLES = 200;

    private final SensorManager sensorManager;
    private final JSONArray accelerometer = new JSONArray();
    private final JSONArray gyroscope = new JSONArray();

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Any type other than the gyroscope goes to the accelerometer array, and start
            // registers only these two types.
            JSONArray target = event.sensor.getType() == Sensor.TYPE_GYROSCOPE ? gyroscope : accelerometer;
            synchronized (SensorDataCollector.this) {
                // Once a sensor has 200 samples, its later events are dropped rather than
                // replacing old ones, so the earliest samples are kept.
                if (target.length() >= MAX_SAMPLES) {
                    return;
                }
                try {
                    JSONArray sample = new JSONArray();
                    // The sensor event's timestamp, in nanoseconds, comes first in each sample.
                    sample.put(event.timestamp);
                    // At most three axis values are kept, and a sensor that gives fewer yields a
                    // shorter sample.
                    for (int i = 0; i < 3 && i < event.values.length; i++) {
                        sample.put((double) event.values[i]);
                    }
                    target.put(sample);
                } catch (JSONException ignored) {
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public SensorDataCollector(Context context) {
        sensorManager = (SensorManager) SystemServiceUtil.getSystemService(context, Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    /** Stops the recording and gives what it recorded, as JSON. */
    public synchronized String getSensorValue() {
        if (sensorManager != null) {
            // Unregistering stops new samples. Because the method is synchronized, it waits for
            // any sample already being added.
            sensorManager.unregisterListener(listener);
        }
        JSONObject value = new JSONObject();
        try {
            value.put("acc", accelerometer);
            value.put("gyr", gyroscope);
        } catch (JSONException ignored) {
        }
        return value.toString();
    }
}
