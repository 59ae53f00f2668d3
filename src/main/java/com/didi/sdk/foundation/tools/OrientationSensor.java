/*
 * Singleton that keeps the last reading of the accelerometer, orientation and pressure sensors in
 * plain float fields, which the getters return. start() bumps a generation counter and queues a
 * task on Schedulers; under the shared fair lock, that task registers one listener per sensor
 * type, but only if no later start() or stop() has bumped the counter since. stop() takes the same
 * lock, bumps the counter, clears listening and unregisters all three listeners. Readings stay 0
 * until a sensor reports and keep their last value after stop().
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class OrientationSensor {

    /**
     * The JVM initializes this holder class on first access, so the singleton and its
     * SensorManager lookup are created on the first getInstance() call.
     */
    public static final class InstanceHolder {
        public static final OrientationSensor INSTANCE = new OrientationSensor();
    }

    /**
     * Fair lock that makes the queued registration task and stop() run one at a time, so the
     * generation check and the registrations cannot interleave with an unregister.
     */
    public final ReentrantLock stateLock = new ReentrantLock(true);
    /**
     * Bumped by every start() and stop(); a queued task registers only if the value still equals
     * the one captured by its own start(). Example: start() captures 1, stop() makes it 2, and the
     * task sees 2 != 1 and returns.
     */
    private final AtomicInteger generation = new AtomicInteger();
    /**
     * Set by the background task, not by start() itself, so isListening() stays false until that
     * task has run.
     */
    public volatile boolean listening;
    /**
     * This field and the ones below are written only by the listeners, hold 0 before the first
     * event and are never reset.
     */
    public float accelX;
    public float accelY;
    public float accelZ;
    public float orientationPitch;
    public float orientationRoll;
    public float orientationAzimuth;
    public float pressure;

    public final SensorEventListener accelListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0..2] are the x, y and z axes of the accelerometer event.
            accelX = event.values[0];
            accelY = event.values[1];
            accelZ = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor,
                                      int accuracy) {
        }
    };
    public final SensorEventListener orientationListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Orientation events report azimuth, pitch and roll in values[0..2], in that order.
            orientationAzimuth = event.values[0];
            orientationPitch = event.values[1];
            orientationRoll = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor,
                                      int accuracy) {
        }
    };
    public final SensorEventListener pressureListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            pressure = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor,
                                      int accuracy) {
        }
    };

    /**
     * Looked up once when the singleton is built, so AppContextProvider must already have a
     * context at that point.
     */
    public final SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(
            AppContextProvider.getInstance().getContext(),
            Context.SENSOR_SERVICE
    );

    public OrientationSensor() {
    }

    public static OrientationSensor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Registration runs on a background task, so it can run after a later stop call. In that
     * case the task registers nothing and listening stays false.
     */
    public void start() {
        // Captured before queueing, so any start() or stop() made before the task runs makes this
        // task skip registration.
        final int startGeneration = generation.incrementAndGet();
        Schedulers.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    stateLock.lock();
                    if (generation.get() != startGeneration) {
                        return;
                    }
                    // Set before any sensor is looked up, so it is true even on a device with none
                    // of the three sensors.
                    listening = true;
                    List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                    // A null or empty list means the device lacks this sensor and it is skipped;
                    // otherwise only the first sensor of the type is used.
                    if (sensorList != null && sensorList.size() > 0) {
                        Sensor sensor = sensorList.get(0);
                        sensorManager.registerListener(accelListener,
                                sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }

                    sensorList = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (sensorList != null && sensorList.size() > 0) {
                        Sensor sensor = sensorList.get(0);
                        sensorManager.registerListener(orientationListener,
                                sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }

                    sensorList = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);
                    if (sensorList != null && sensorList.size() > 0) {
                        Sensor sensor = sensorList.get(0);
                        sensorManager.registerListener(pressureListener,
                                sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                } finally {
                    stateLock.unlock();
                }
            }
        });
    }

    public void stop() {
        try {
            stateLock.lock();
            // Invalidates any registration task that is still queued, as in the example on the
            // generation field.
            generation.incrementAndGet();
            listening = false;
            // Each unregister sits in its own try, so a failure on one listener still lets the
            // other two be removed.
            try {
                sensorManager.unregisterListener(accelListener);
            } catch (Exception ignored) {
            }
            try {
                sensorManager.unregisterListener(orientationListener);
            } catch (Exception ignored) {
            }
            try {
                sensorManager.unregisterListener(pressureListener);
            } catch (Exception ignored) {
            }
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Reports the state left by the last task or stop() that ran, not by the last call.
     */
    public boolean isListening() {
        return listening;
    }

    public float getAccelX() {
        return accelX;
    }

    public float getAccelY() {
        return accelY;
    }

    public float getAccelZ() {
        return accelZ;
    }

    public float getOrientationRoll() {
        return orientationRoll;
    }

    public float getOrientationPitch() {
        return orientationPitch;
    }

    public float getOrientationAzimuth() {
        return orientationAzimuth;
    }

    public float getPressure() {
        return pressure;
    }
}
