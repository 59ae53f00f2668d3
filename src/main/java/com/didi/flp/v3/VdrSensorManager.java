/*
 * Reads accelerometer, gyroscope, magnetometer, rotation-vector and pressure readings from the
 * Android SensorManager and forwards them, throttled, to registered SensorDataListener objects.
 * The sensors are registered when the first listener is added and unregistered when the last one
 * is removed, so init must run beforehand, and setHandler too if events should arrive on a chosen
 * thread. Each event's boot-time timestamp is turned into wall-clock milliseconds. Accelerometer
 * and gyroscope samples go through MotionAverager before dispatch. All five streams keep per-type
 * last-dispatch times in microseconds, which decide whether a sample is passed on or dropped.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import eskf.ExperimentConfig;
import xy.MotionAverager;

public class VdrSensorManager {
    /**
     * Callbacks receive wall-clock milliseconds as timestamp; accelerometer and gyroscope also get
     * sensorTimestamp, which is the event's boot-time nanoseconds divided by 1,000,000, so
     * milliseconds since boot.
     */
    public interface SensorDataListener {
        void onAccelerometer(float xValue, float yValue, float zValue, long timestamp, long sensorTimestamp);

        void onGyroscope(float xValue, float yValue, float zValue, long timestamp, long sensorTimestamp);

        void onMagneticField(float xValue, float yValue, float zValue, long timestamp);

        void onPressure(float pressure, float x, float y, long timestamp);

        void onOrientation(float azimuth, float pitch, float roll, long timestamp);

    }

    /**
     * Internal codes that only select the callback in dispatchToListeners; they are not Android
     * Sensor type constants.
     */
    public static final int TYPE_ACCELEROMETER = 0;
    public static final int TYPE_GYROSCOPE = 1;
    public static final int TYPE_PRESSURE = 2;
    public static final int TYPE_MAGNETIC = 3;
    public static final int TYPE_ROTATION = 5;
    private Context mContext;
    private SensorManager sensorManager;

    /**
     * Lazy-holder singleton: INSTANCE is built on the first getInstance call, and class
     * initialisation makes that thread-safe without locking.
     */
    private static class Holder {
        private static final VdrSensorManager INSTANCE = new VdrSensorManager();
    }
    public static VdrSensorManager getInstance() {
        return Holder.INSTANCE;
    }

    // 传感器采样间隔，单位，微秒;
    private int mSensorDelay = 1000 * 10;
    /**
     * Delay for magnetometer and rotation vector, in microseconds like mSensorDelay; pressure uses
     * its own one-second delay instead.
     */
    private int mSlowSensorDelay = 1000 * 40;
    // 获取传感器数据超时时间，单位，微秒
    private final long timeoutUs = 35000;
    /**
     * Copy-on-write, so dispatch iterates a snapshot and listeners may be added or removed from
     * inside a callback without breaking the loop.
     */
    private CopyOnWriteArraySet<SensorDataListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Passed to every registerListener call, so it only takes effect if set before the first
     * listener is added; null lets Android deliver events on the main thread.
     */
    private volatile Handler handler = null;
    /**
     * Without this call mContext stays null, and startSensors and stopSensors return at once, so
     * listeners would receive nothing.
     */
    public void init(Context context) {
        mContext = context;
        mSensorDelay = ExperimentConfig.getSensorSampleRate();
        LogHelper.INSTANCE.log("mSensorDelay:"+ mSensorDelay);
        long minFreq =  ExperimentConfig.getMinFrequencyUs();
        // A non-positive configured value keeps the default throttle of 7,500 µs.
        if (minFreq > 0) {
            minFrequencyUs = minFreq;
            LogHelper.INSTANCE.log("mSensorFrequencyMinUs:"+ minFrequencyUs);
        }
    }

    /**
     * Synchronized with removeListener so that starting and stopping sensors follows the
     * empty/non-empty transitions of the set; only the first listener triggers registration.
     */
    public synchronized void addListener(SensorDataListener listener) {
        if (listeners.isEmpty()) {
            this.startSensors();
            listeners.add(listener);
        } else {
            try {
                listeners.add(listener);
                StringBuilder sb = new StringBuilder();
                sb.append("listener size ");
                sb.append(listeners.size());
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Removing the final listener unregisters every sensor; removing an unknown listener just
     * leaves the set unchanged.
     */
    public synchronized void removeListener(SensorDataListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            this.stopSensors();
        }
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void unregisterSensorListener() {
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Zeroing the last-times makes the first event of each type after a restart seed its timer
     * again instead of being compared with a stale value.
     */
    private void stopSensors() {
        if (mContext == null) return;
        if (sensorManager != null) {
            unregisterSensorListener();
            sensorManager = null;
        }
        listeners.clear();
        lastAccTime = 0;
        lastGyroTime = 0;
        lastPressureTime = 0;
        lastMagneticTime = 0;
        lastRotationTime = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("stop at :");
        sb.append(System.currentTimeMillis());
    }

    /**
     * Returns false unless an accelerometer (calibrated, else uncalibrated) registered and at
     * least one of magnetometer or gyroscope registered; rotation vector and pressure are
     * optional, and any exception also yields false.
     */
    private boolean registerSensors() {
        boolean result = true;
        try {
            boolean acc = false;
            if (hasSensor(Sensor.TYPE_ACCELEROMETER)) {
                acc = sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), mSensorDelay, handler);
            }
            if (!acc && hasSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED)) {
                acc = sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED), mSensorDelay, handler);
            }
            if (!acc) {
                return false;
            }
            boolean magnetic = false;
            if (hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) {
                magnetic = sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), mSlowSensorDelay, handler);
            }

            if (hasSensor(Sensor.TYPE_ROTATION_VECTOR)) {
                sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), mSlowSensorDelay, handler);
            }
            boolean gyro = false;
            // On devices the config marks as having a virtual gyroscope no gyroscope is
            // registered, so the magnetometer alone has to satisfy the check below.
            if (!ExperimentConfig.isVirtualGyroscopeDevice()) {
                if (hasSensor(Sensor.TYPE_GYROSCOPE)) {
                    gyro = sensorManager.registerListener(sensorListener,
                            sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), mSensorDelay, handler);
                } else {
                    if (hasSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)) {
                        gyro = sensorManager.registerListener(sensorListener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED), mSensorDelay, handler);
                    }
                }
            }

            if (!(magnetic || gyro)) {
                return false;
            }
            if (hasSensor(Sensor.TYPE_PRESSURE)) {
                sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), 1000000, handler);
            }
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            sb.append("enableVDRSensor Exception ");
            sb.append(e.toString());
            result = false;
        }

        return result;
    }

    /**
     * Fetches a fresh SensorManager each time; if it is unavailable the method returns with
     * nothing registered.
     */
    private void startSensors() {
        if (mContext == null) return;
        try {
            sensorManager = (SensorManager) SystemServiceUtil.getSystemService(mContext, Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return;
            }
        } catch (Throwable e) {
            return;
        }

        boolean isEnable = this.registerSensors();
        StringBuilder sb = new StringBuilder();
        sb.append("start at :");
        sb.append(System.currentTimeMillis());
        sb.append(" is enable : ");
        sb.append(isEnable);
    }

    /**
     * Requires sensorManager to be non-null, which holds because it is only called from
     * registerSensors after startSensors obtained it.
     */
    private boolean hasSensor(int type) {
        List<Sensor> list = sensorManager.getSensorList(type);
        return list != null && !list.isEmpty();
    }

    private long lastAccTime = 0L;
    private long lastGyroTime = 0L;
    private long lastPressureTime = 0L;
    private long lastMagneticTime = 0L;
    private long lastRotationTime = 0L;
    /**
     * Throttle in microseconds for accelerometer, gyroscope and pressure: 1000 * 10 * 3 / 4 =
     * 7,500 µs, so at most about 133 dispatches per second for each.
     */
    private long minFrequencyUs = 1000 * 10 * 3 / 4;

    /**
     * Scratch buffers reused by every rotation event; they are not copied, so they assume
     * callbacks run on one thread.
     */
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private void dispatchToListeners(float value1, float value2, float value3, int type, long time, long sensorTime) {
        for (SensorDataListener listener : listeners) {
            switch (type) {
                case TYPE_ACCELEROMETER:
                    // Example: a sensorTime of 5,000,000,000 ns becomes 5,000 ms since boot.
                    listener.onAccelerometer(value1, value2, value3, time, sensorTime / 1000000);
                    break;
                case TYPE_GYROSCOPE:
                    listener.onGyroscope(value1, value2, value3, time, sensorTime / 1000000);
                    break;
                case TYPE_PRESSURE:
                    listener.onPressure(value1, value2, value3, time);
                    break;
                case TYPE_MAGNETIC:
                    listener.onMagneticField(value1, value2, value3, time);
                    break;
                case TYPE_ROTATION:
                    listener.onOrientation(value1, value2, value3, time);
                    break;
                default:
                    break;
            }
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null || event.values == null) return;
            // event.timestamp and elapsedRealtimeNanos share the boot clock, so their difference
            // is the event's age; an event 20,000,000 ns old gives the current time minus 20 ms.
            long dateTime = System.currentTimeMillis() + ((event.timestamp - SystemClock.elapsedRealtimeNanos()) / 1000000);
            float[] eventVals = event.values.clone();
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER_UNCALIBRATED ||
                    event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // MotionAverager decides whether this sample produces output; when it returns
                // false nothing is dispatched and lastAccTime is left unchanged.
                if (!MotionAverager.addAcc(eventVals, dateTime)) return;

                // 判断是否超过设置时间
                if (lastAccTime != 0) {
                    // Example: last dispatch at 100,000 µs and this event at 105,000 µs gives
                    // 5,000, which is at most 7,500, so the sample is dropped; at 108,000 µs it is
                    // dispatched.
                    long diifNty = event.timestamp / 1000 - lastAccTime;
                    if (minFrequencyUs > 0 && diifNty <= minFrequencyUs) {
                        return;
                    }
                    // 存在超时，更新到侦听器
                    dispatchToListeners(MotionAverager.acc_[0], MotionAverager.acc_[1],
                            MotionAverager.acc_[2], TYPE_ACCELEROMETER, dateTime, event.timestamp);
                    // The averaged values in MotionAverager.acc_ are sent, not the raw sample, and
                    // the timer restarts from this event.
                    lastAccTime = event.timestamp / 1000;
                } else {
                    // The first accepted sample only seeds the timer and is never dispatched.
                    lastAccTime = event.timestamp / 1000;
                }

            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED ||
                    event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // Same flow as the accelerometer branch, using MotionAverager.gyro_ and
                // lastGyroTime.
                if (!MotionAverager.addGyro(eventVals, dateTime)) return;

                // 判断是否超过设置时间
                if (lastGyroTime != 0) {
                    long diifNty = event.timestamp / 1000 - lastGyroTime;
                    if (minFrequencyUs > 0 && diifNty <= minFrequencyUs) {
                        return;
                    }
                    // 存在超时，更新到侦听器
                    dispatchToListeners(MotionAverager.gyro_[0], MotionAverager.gyro_[1],
                            MotionAverager.gyro_[2], TYPE_GYROSCOPE, dateTime, event.timestamp);
                    lastGyroTime = event.timestamp / 1000;
                } else {
                    lastGyroTime = event.timestamp / 1000;
                }
            } else if(event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                if (lastPressureTime != 0)
                {
                    if (minFrequencyUs > 0 && (event.timestamp/1000) - lastPressureTime <= minFrequencyUs)
                        return;
                    // Only values[0], the pressure reading, is sent; the two other arguments are
                    // always 0.
                    dispatchToListeners(eventVals[0], 0, 0, TYPE_PRESSURE, dateTime, event.timestamp);
                    lastPressureTime = event.timestamp/1000;
                }
                else
                {
                    lastPressureTime = event.timestamp/1000;
                }



            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

                if (lastMagneticTime != 0)
                {
                    long diff = (event.timestamp/1000)  - lastMagneticTime;
                    // Unlike the other throttles this one uses timeoutUs and needs strictly more
                    // than 35,000 µs, so at the 40,000 µs requested delay roughly each delivered
                    // event passes.
                    if (diff > timeoutUs) {
                        dispatchToListeners(eventVals[0], eventVals[1], eventVals[2], TYPE_MAGNETIC, dateTime, event.timestamp);
                        lastMagneticTime = event.timestamp/1000;
                    }
                }
                else
                {
                    lastMagneticTime = event.timestamp/1000;
                }

            } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                if (lastRotationTime != 0)
                {
                    long diff = (event.timestamp/1000)  - lastRotationTime;
                    if (diff > timeoutUs) {
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                        SensorManager.getOrientation(rotationMatrix, orientation);
                        // Math.toDegrees gives -180 to 180; adding 360 and taking % 360 maps it to
                        // 0 up to 360, e.g. -90 becomes 270 and 45 stays 45.
                        float azimuth = (float) ((Math.toDegrees(orientation[0])) + 360) % 360;
                        // 获取俯仰角 (弧度转角度)
                        float pitch = (float)Math.toDegrees(orientation[1]);
                        // 获取翻滚角 (弧度转角度)
                        float roll = (float)Math.toDegrees(orientation[2]);
                        dispatchToListeners(azimuth, pitch, roll, TYPE_ROTATION, dateTime, event.timestamp);
                        lastRotationTime = event.timestamp/1000;
                    }
                }
                else
                {
                    // As with the magnetometer, the first rotation event only sets the timer and
                    // produces no orientation callback.
                    lastRotationTime = event.timestamp/1000;
                }

            }
        }

    };
}
