/*
 * Counts accelerometer and gyroscope samples, then reports through Omega events how many arrived
 * against how many were expected at 100 per second. reportInterruptionIfDue opens a window on its
 * first call and reports once at least 15 minutes have passed. flushInterruptionStats reports a
 * partial window by the wall clock and closes it. Both reset the counters after reporting, and all
 * state is static and shared.
 */
package tracking;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import s40.DeviceInfo;

import vdr.OrderState;
import vdr.TrackConfig;

public class InterruptionStats {
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;  // 15 分钟
    public static final String OG_SENSOR_REGISTER_STATUS = "pub_sensor_register_failed_bt";
    public static final String OG_SENSOR_INTERRUPTION = "pub_sensor_interruption_bt";
    /**
     * Zero means no window is open, and both report methods treat it that way.
     */
    public static long lastOmegaUploadTime;
    public static int accRealNumber;
    /**
     * 100 samples per second for 15 minutes: 100 * 60 * 15 = 90000, the fixed expectation for one
     * full window.
     */
    public static int accExpectNumber = 100 * 60 * 15;
    public static int gyroRealNumber;
    public static int gyroExpectNumber = 100 * 60 * 15;
    public static long EXCEPT_SENSOR_FREQUENCY = 100L;


    public static void trackSensorEvent(String eventName, HashMap<String, Object> params) {
        // Only this method checks TrackConfig; the interruption reports below are sent regardless
        // of it.
        if (TrackConfig.isSensorTrackEnabled()) {
            Omega.trackEvent(eventName, params);
        }
    }

    public static void resetCounters() {
        accRealNumber = 0;
        gyroRealNumber = 0;
    }

    public static void incrementAccCount() {
        accRealNumber++;
    }

    public static void incrementGyroCount() {
        gyroRealNumber++;
    }


    public static void reportInterruptionIfDue(long currentTime) {
        // Counts gathered before this first call are not cleared, so they land in the first
        // window.
        if (lastOmegaUploadTime == 0) {
            lastOmegaUploadTime = currentTime;
            return;
        }

        if (currentTime - lastOmegaUploadTime >= OG_UPLOAD_SAMPLE_TIME_MS) {
            // Example: 45000 accelerometer samples against 90000 expected give a ratio of 0.5,
            // even if the window ran past 15 minutes.
            float accRatio = accRealNumber / (float) accExpectNumber;
            float gyroRatio = gyroRealNumber / (float) gyroExpectNumber;

            HashMap<String, Object> params = new HashMap<>();
            params.put("android_acc_real_expect", accRealNumber + "," + accExpectNumber);
            params.put("android_gyro_real_expect", gyroRealNumber + "," + gyroExpectNumber);
            params.put("android_acc_real_ratio_expect", String.valueOf(accRatio));
            params.put("android_gyro_real_ratio_expect", String.valueOf(gyroRatio));
            params.put("device_model", DeviceInfo.getDeviceModel());
            params.put("order_id", OrderState.mOrderId);
            params.put("driver_state", OrderState.mDriverState);
            params.put("is_back_ground", DeviceInfo.isBackground());

            Omega.trackEvent(OG_SENSOR_INTERRUPTION, params);
            lastOmegaUploadTime = currentTime;
            resetCounters();
        }
    }

    public static void flushInterruptionStats() {
        if (lastOmegaUploadTime != 0) {
            // Uses System.currentTimeMillis, so reportInterruptionIfDue must be given times from
            // the same clock for this duration to mean anything.
            long duration = System.currentTimeMillis() - lastOmegaUploadTime;
            // Example: 30000 ms gives 100 * 30000 / 1000 = 3000 expected samples. Under 10 ms
            // gives 0, and the method then returns with the window still open and the counters
            // kept.
            long expectcount = EXCEPT_SENSOR_FREQUENCY * duration / 1000;
            if (expectcount <= 0) {
                return;
            }
            float accRatio = accRealNumber / (float) expectcount;
            float gyroRatio = gyroRealNumber / (float) expectcount;

            HashMap<String, Object> params = new HashMap<>();
            params.put("android_acc_real_expect", accRealNumber + "," + expectcount);
            params.put("android_gyro_real_expect", gyroRealNumber + "," + expectcount);
            params.put("android_acc_real_ratio_expect", String.valueOf(accRatio));
            params.put("android_gyro_real_ratio_expect", String.valueOf(gyroRatio));
            params.put("device_model", DeviceInfo.getDeviceModel());
            params.put("order_id", OrderState.mOrderId);
            params.put("driver_state", OrderState.mDriverState);
            params.put("is_back_ground", DeviceInfo.isBackground());

            Omega.trackEvent(OG_SENSOR_INTERRUPTION, params);
            // Closing the window makes the next reportInterruptionIfDue call open a new one
            // instead of reporting.
            lastOmegaUploadTime = 0;
            resetCounters();
        }
    }
}
