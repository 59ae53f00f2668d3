/*
 * Samples Android motion and environment sensors for a bounded time window and turns the readings
 * into one JSON string. start registers this listener at a one-second period for each of seven
 * sensor types the device has, and records the start time. onSensorChanged then adds at most one
 * reading per sensor type per second to that type's array, until durationSeconds have passed.
 * toJson calls stop, then copies every non-empty array, each type's first-sample time and a map of
 * which listeners registered into the shared payload object. The running flag keeps start from
 * registering twice until stop clears it.
 */
package pw;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.peltelin.driver.util.SystemServiceUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SensorCollector implements SensorEventListener {
    public final SensorManager sensorManager;
    // 不同传感器的上一次采样时间戳记录（毫秒）
    public final HashMap<Integer, Long> lastTimestamps = new HashMap<>();
    // 不同传感器的首次采样时间记录（格式化时间字符串）
    public final HashMap<Integer, String> timestamps = new HashMap<>();
    /**
     * Each flag holds what registerListener returned in start, so it is true only when the
     * framework accepted the listener. toJson reports it as 1 or 0, and it stays false for a type
     * the device lacks.
     */
    public boolean accelerometerRegistered = false;
    public boolean gyroscopeRegistered = false;
    public boolean lightRegistered = false;
    public boolean proximityRegistered = false;
    public boolean gravityRegistered = false;
    public boolean linearAccelerationRegistered = false;
    public boolean rotationVectorRegistered = false;
    /**
     * Filled by toJson and kept between calls, so a second toJson call writes the same keys into
     * this object again rather than starting from an empty one.
     */
    public final JSONObject payload;
    /**
     * One array per sensor type, filled by onSensorChanged with one small JSON object per recorded
     * reading.
     */
    public final JSONArray accelerometerValues;
    public final JSONArray gyroscopeValues;
    public final JSONArray lightValues;
    public final JSONArray magnetometerValues;
    public final JSONArray pressureValues;
    public final JSONArray proximityValues;
    public final JSONArray gravityValues;
    public final JSONArray linearAccelerationValues;
    public final JSONArray rotationVectorValues;
    public final JSONArray heartRateValues;
    public final JSONArray temperatureValues;
    public final JSONArray humidityValues;
    /**
     * start sets these for the seven types it registers, and stop reads them to know which
     * listeners to unregister. A field left null is skipped by stop.
     */
    public Sensor accelerometerSensor = null;
    public Sensor gyroscopeSensor = null;
    public Sensor lightSensor = null;
    public Sensor magnetometerSensor = null;
    public Sensor pressureSensor = null;
    public Sensor proximitySensor = null;
    public Sensor gravitySensor = null;
    public Sensor linearAccelerationSensor = null;
    public Sensor rotationVectorSensor = null;
    public Sensor heartRateSensor = null;
    public Sensor temperatureSensor = null;
    public Sensor humiditySensor = null;
    /**
     * Wall-clock milliseconds at the last start; onSensorChanged measures the sampling window from
     * this value.
     */
    public long startTime = 0L;
    /**
     * Length of the sampling window in seconds; with the default 60, readings that arrive more
     * than 60000 ms after start are dropped.
     */
    public int durationSeconds = 60;
    public boolean running = false;

    /**
     * onSensorChanged reads the field on every event, so a change takes effect at once, even
     * during a run. Zero drops every event that arrives after the start millisecond. A negative
     * value drops all events, because the absolute elapsed time is never below zero.
     */
    public void setDurationSeconds(int seconds) {
        this.durationSeconds = seconds;
    }

    /**
     * Shared by all instances; format receives a Long of epoch milliseconds and renders it as
     * local date and time to the second.
     */
    public static final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Only gets the sensor service and creates empty containers; no listener is registered until
     * start is called.
     */
    public SensorCollector(Context context) {
        this.sensorManager = (SensorManager) SystemServiceUtil.getSystemService(context, Context.SENSOR_SERVICE);
        this.payload = new JSONObject();
        this.accelerometerValues = new JSONArray();
        this.gyroscopeValues = new JSONArray();
        this.lightValues = new JSONArray();
        this.magnetometerValues = new JSONArray();
        this.pressureValues = new JSONArray();
        this.proximityValues = new JSONArray();
        this.gravityValues = new JSONArray();
        this.linearAccelerationValues = new JSONArray();
        this.rotationVectorValues = new JSONArray();
        this.heartRateValues = new JSONArray();
        this.temperatureValues = new JSONArray();
        this.humidityValues = new JSONArray();
    }

    // 仅当与上次采样时间间隔大于1秒时返回 true
    public boolean shouldRecord(int sensorType) {
        // A type with no entry, or a null entry, counts as due. For example, if the last reading
        // was kept at 10000 ms, an event at 10900 is skipped (900 ms) and one at 11001 is kept
        // (1001 ms). Math.abs means a clock that moved back by more than a second also counts as
        // due. Any throwable causes the event to be skipped instead of escaping the callback.
        try {
            if (lastTimestamps.containsKey(sensorType)) {
                Long prev = lastTimestamps.get(sensorType);
                if (prev == null) return true;
                return Math.abs(System.currentTimeMillis() - prev) > 1000L; // 大于1秒
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns at once while running. Clearing lastTimestamps lets the first event of each type
     * after this call pass shouldRecord and renew that type's first-sample time in timestamps. The
     * 1000000 argument is the sampling period in microseconds, which is one second, and the
     * framework treats it as a hint.
     */
    public void start() {
            if (running) {
                return;
            }
            lastTimestamps.clear();
            running = true;
            startTime = System.currentTimeMillis();
        // A null result from getDefaultSensor means the device has no sensor of this type, so the
        // sensor field and the registered flag are left untouched.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            accelerometerRegistered = sensorManager.registerListener(this, accelerometerSensor, 1000000);
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            gyroscopeRegistered = sensorManager.registerListener(this, gyroscopeSensor, 1000000);
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            lightRegistered = sensorManager.registerListener(this, lightSensor, 1000000);
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            proximityRegistered = sensorManager.registerListener(this, proximitySensor, 1000000);
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
            gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            gravityRegistered = sensorManager.registerListener(this, gravitySensor, 1000000);
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null) {
            linearAccelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            linearAccelerationRegistered = sensorManager.registerListener(this, linearAccelerationSensor, 1000000);
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            rotationVectorRegistered = sensorManager.registerListener(this, rotationVectorSensor, 1000000);
        }
    }
    
    /**
     * Accuracy changes are ignored, so readings are kept whatever accuracy the sensor reports.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any exception thrown in this block is caught and discarded, so a malformed event only
        // loses that one reading.
        try {
            // 如果超过采样时间则忽略
            if (Math.abs(System.currentTimeMillis() - startTime) > durationSeconds * 1000L) {
                return;
            }

            int sensorType = event.sensor.getType();
            // This is read before shouldRecord and before the throttle entry is stored, so it is
            // false only for the first reading of this type since start. That reading's time is
            // the one saved in timestamps.
            boolean hasTimestamp = lastTimestamps.containsKey(sensorType);

            if (!shouldRecord(sensorType)) return;

            JSONObject currentValue = new JSONObject();
            // The same millisecond value feeds both the first-sample string and the throttle entry
            // stored after the switch.
            long utc = System.currentTimeMillis();


            if (!hasTimestamp) {
                // 使用标准 SimpleDateFormat 生成时间字符串
                String timeStr = dateFormat.format(utc);
                timestamps.put(sensorType, timeStr);
            }

            // Three-axis types store values[0..2] as x, y and z, and the rotation vector also
            // keeps only these first three components. Single-value types store values[0] under
            // their own key. A type with no case stores no reading but still updates the throttle
            // entry and may set timestamps.
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    // If an event has fewer values than are indexed here, the access throws. The
                    // catch then drops the partly built object before it is appended and before
                    // the throttle time is stored.
                    currentValue.put("x", event.values[0]);
                    currentValue.put("y", event.values[1]);
                    currentValue.put("z", event.values[2]);
                    accelerometerValues.put(currentValue);
                    break;

                case Sensor.TYPE_GYROSCOPE:
                    currentValue.put("x", event.values[0]);
                    currentValue.put("y", event.values[1]);
                    currentValue.put("z", event.values[2]);
                    gyroscopeValues.put(currentValue);
                    break;

                case Sensor.TYPE_LIGHT:
                    currentValue.put("level", event.values[0]);
                    lightValues.put(currentValue);
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD:
                    currentValue.put("x", event.values[0]);
                    currentValue.put("y", event.values[1]);
                    currentValue.put("z", event.values[2]);
                    magnetometerValues.put(currentValue);
                    break;

                case Sensor.TYPE_PRESSURE:
                    currentValue.put("pressure", event.values[0]);
                    pressureValues.put(currentValue);
                    break;

                case Sensor.TYPE_PROXIMITY:
                    currentValue.put("proximity", event.values[0]);
                    proximityValues.put(currentValue);
                    break;

                case Sensor.TYPE_GRAVITY:
                    currentValue.put("x", event.values[0]);
                    currentValue.put("y", event.values[1]);
                    currentValue.put("z", event.values[2]);
                    gravityValues.put(currentValue);
                    break;

                case Sensor.TYPE_LINEAR_ACCELERATION:
                    currentValue.put("x", event.values[0]);
                    currentValue.put("y", event.values[1]);
                    currentValue.put("z", event.values[2]);
                    linearAccelerationValues.put(currentValue);
                    break;

                case Sensor.TYPE_ROTATION_VECTOR:
                    currentValue.put("x", event.values[0]);
                    currentValue.put("y", event.values[1]);
                    currentValue.put("z", event.values[2]);
                    rotationVectorValues.put(currentValue);
                    break;

                case Sensor.TYPE_HEART_RATE:
                    currentValue.put("heart_rate", event.values[0]);
                    heartRateValues.put(currentValue);
                    break;
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    currentValue.put("temperature", event.values[0]);
                    temperatureValues.put(currentValue);
                    break;
                case Sensor.TYPE_RELATIVE_HUMIDITY:
                    currentValue.put("humidity", event.values[0]);
                    humidityValues.put(currentValue);
                    break;
            }

            // 记录当前采样时间戳（毫秒）
            lastTimestamps.put(sensorType, utc);

        } catch (Exception e) {
        }
    }

    /**
     * Calls stop first, so no new readings can arrive while the payload is built, and none arrive
     * until start registers again. Returns null if any JSON step throws.
     */
    public String toJson() {
        stop();
        try {
            // Availability covers only the seven types that start registers. Magnetometer,
            // pressure, heart rate, temperature and humidity appear only as data keys, when they
            // have readings.
            JSONObject availability = new JSONObject();
            availability.put("accelerometer", accelerometerRegistered ? 1 : 0);
            // A type's array and its _timestamp string are added only after it has at least one
            // reading. A registered sensor that never fired therefore shows 1 in availability but
            // has no data key.
            if (accelerometerValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_ACCELEROMETER)) {
                    String ts = timestamps.get(Sensor.TYPE_ACCELEROMETER);
                    payload.put("accelerometer_timestamp", ts);
                }
                payload.put("accelerometer", accelerometerValues);
            }

            availability.put("gyroscope", gyroscopeRegistered ? 1 : 0);
            if (gyroscopeValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_GYROSCOPE)) {
                    String ts = timestamps.get(Sensor.TYPE_GYROSCOPE);
                    payload.put("gyroscope_timestamp", ts);
                }
                payload.put("gyroscope", gyroscopeValues);
            }

            availability.put("light", lightRegistered ? 1 : 0);
            if (lightValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_LIGHT)) {
                    String ts = timestamps.get(Sensor.TYPE_LIGHT);
                    payload.put("light_timestamp", ts);
                }
                payload.put("light", lightValues);
            }

            if (magnetometerValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_MAGNETIC_FIELD)) {
                    String ts = timestamps.get(Sensor.TYPE_MAGNETIC_FIELD);
                    payload.put("magnetometer_timestamp", ts);
                }
                payload.put("magnetometer", magnetometerValues);
            }

            if (pressureValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_PRESSURE)) {
                    String ts = timestamps.get(Sensor.TYPE_PRESSURE);
                    payload.put("pressure_timestamp", ts);
                }
                payload.put("pressure", pressureValues);
            }

            availability.put("proximity", proximityRegistered ? 1 : 0);
            if (proximityValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_PROXIMITY)) {
                    String ts = timestamps.get(Sensor.TYPE_PROXIMITY);
                    payload.put("proximity_timestamp", ts);
                }
                payload.put("proximity", proximityValues);
            }

            availability.put("gravity", gravityRegistered ? 1 : 0);
            if (gravityValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_GRAVITY)) {
                    String ts = timestamps.get(Sensor.TYPE_GRAVITY);
                    payload.put("gravity_timestamp", ts);
                }
                payload.put("gravity", gravityValues);
            }

            availability.put("linear_acceleration", linearAccelerationRegistered ? 1 : 0);
            if (linearAccelerationValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_LINEAR_ACCELERATION)) {
                    String ts = timestamps.get(Sensor.TYPE_LINEAR_ACCELERATION);
                    payload.put("linear_acceleration_timestamp", ts);
                }
                payload.put("linear_acceleration", linearAccelerationValues);
            }

            availability.put("rotation_vector", rotationVectorRegistered ? 1 : 0);
            if (rotationVectorValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_ROTATION_VECTOR)) {
                    String ts = timestamps.get(Sensor.TYPE_ROTATION_VECTOR);
                    payload.put("rotation_vector_timestamp", ts);
                }
                payload.put("rotation_vector", rotationVectorValues);
            }

            // Only include arrays when present.
            if (heartRateValues.length() > 0) {
                // 21 is the value of Sensor.TYPE_HEART_RATE, the key that onSensorChanged uses for
                // heart-rate entries.
                if (timestamps.containsKey(21)) { // TYPE_HEART_RATE
                    String ts = timestamps.get(21);
                    payload.put("heart_rate_timestamp", ts);
                }
                payload.put("heart_rate", heartRateValues);
            }
            // include temperature & humidity when available
            if (temperatureValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_AMBIENT_TEMPERATURE)) {
                    String ts = timestamps.get(Sensor.TYPE_AMBIENT_TEMPERATURE);
                    payload.put("temperature_timestamp", ts);
                }
                payload.put("temperature", temperatureValues);
            }
            if (humidityValues.length() > 0) {
                if (timestamps.containsKey(Sensor.TYPE_RELATIVE_HUMIDITY)) {
                    String ts = timestamps.get(Sensor.TYPE_RELATIVE_HUMIDITY);
                    payload.put("humidity_timestamp", ts);
                }
                payload.put("humidity", humidityValues);
            }

            // sensor_availability is always written, even when no array has data, so the returned
            // object is never empty.
            payload.put("sensor_availability", availability);

            return payload.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Unregisters this listener from each sensor field that is set and clears running so start can
     * run again. The sensor fields and the registered flags keep their values.
     */
    public void stop() {
        if (accelerometerSensor != null) sensorManager.unregisterListener(this, accelerometerSensor);
        if (gyroscopeSensor != null) sensorManager.unregisterListener(this, gyroscopeSensor);
        if (lightSensor != null) sensorManager.unregisterListener(this, lightSensor);
        if (magnetometerSensor != null) sensorManager.unregisterListener(this, magnetometerSensor);
        if (pressureSensor != null) sensorManager.unregisterListener(this, pressureSensor);
        if (proximitySensor != null) sensorManager.unregisterListener(this, proximitySensor);
        if (gravitySensor != null) sensorManager.unregisterListener(this, gravitySensor);
        if (linearAccelerationSensor != null) sensorManager.unregisterListener(this, linearAccelerationSensor);
        if (rotationVectorSensor != null) sensorManager.unregisterListener(this, rotationVectorSensor);
        if (heartRateSensor != null) sensorManager.unregisterListener(this, heartRateSensor);
        if (temperatureSensor != null) sensorManager.unregisterListener(this, temperatureSensor);
        if (humiditySensor != null) sensorManager.unregisterListener(this, humiditySensor);
        running = false;
    }

}
