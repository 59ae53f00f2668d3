/*
 * Sends Omega analytics events, each gated by a sampling rate that ExperimentConfig gives for that
 * event. trackSampled and trackEvent look up the rate by event name, and shouldSample draws a
 * random number against it as a percentage. trackInitResult builds an init-result event with an
 * optional message, the exception text and the device's sensor types. The formatting helpers split
 * those sensor types into a common list and a private list.
 */
package tracking;

import android.content.Context;
import android.hardware.Sensor;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import eskf.ExperimentConfig;
import xy.SensorNames;

public class OmegaTracker {

    /**
     * One shared generator serves both sampling methods.
     */
    public static final Random random = new Random();

    /*
     * 方向变化上报
     * */
    public static void trackGpsBearingChange(Map<String, String> param) {
        // Passes the map as it is; a null map sends the event with no attributes.
        trackSampled("vdr_change_gps_bearing", param);
    }

    /*
     * 模型文件读取异常
     * */
    public static void trackTcnModelError(Map<String, Integer> param) {
        trackSampled("get_tcn_model_file_err", param);
    }

    /*
     * 不合法定位
     * */
    public static void trackInvalidLocation(HashMap<String, String> param) {
        trackSampled("vdrsdk_filter_invalid_loc", param);
    }

    /**
     * 初始化结果
     *
     * @param isSuccess success
     * @param msg       错误信息
     * @param e         异常
     */
    public static void trackInitResult(Context context, int isSuccess, String msg, Throwable e) {
        final Event event = new Event("vdrsdk_init_result");
        event.putAttr("result", isSuccess);
        if (!TextUtils.isEmpty(msg)) {
            event.putAttr("msg", msg);
        }
        if (e != null) {
            event.putAttr("e", e.getMessage());
        }
        // Sensor lists are attached only when a context is given; with null they are left out
        // entirely.
        if (context != null) {
            Map<Integer, String> sensors = SensorNames.getSensorNames(context);
            event.putAttr("sensor_common", formatCommonSensors(sensors));
            event.putAttr("sensor_private", formatPrivateSensors(sensors));
        }
        trackEvent(event);
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        // The rate is looked up by the event's id, so Event objects and plain event names share
        // the same rate lookup.
        if (shouldSample((int) ExperimentConfig.getTrackEventSample(event.getEventId()))) {
            Omega.trackEvent(event);
        }
    }

    /**
     * Rate is a percentage: with 30, nextInt(100) returns 0..99 and passes on 0..29, 30 of 100
     * draws. 100 or more always passes, and 0 or less never does.
     */
    public static boolean shouldSample(int rate) {
        if (rate >= 100) {
            return true;
        }
        if (rate <= 0) {
            return false;
        }
        return random.nextInt(100) < rate;
    }

    public static void trackSampled(String event, Map param) {
        if (shouldSample((int) ExperimentConfig.getTrackEventSample(event))) {
            if (param == null) {
                Omega.trackEvent(event);
            } else {
                Omega.trackEvent(event, param);
            }
        }
    }

    /**
     * Same scheme on a 0..1000 scale, so rate 5 passes about 5 in 1000 draws.
     */
    public static boolean shouldSamplePermille(int rate) {
        if (rate >= 1000) {
            return true;
        }
        if (rate <= 0) {
            return false;
        }
        return random.nextInt(1000) < rate;
    }

    public static String formatCommonSensors(Map<Integer, String> sensors) {
        final StringBuilder builder = new StringBuilder();
        if (sensors != null && sensors.size() > 0) {
            for (Map.Entry<Integer, String> entry : sensors.entrySet()) {
                int type = entry.getKey();
                // Types below the platform's device-private base are kept. For example, types 1
                // and 4 give "1;4;" in map iteration order, and a null or empty map gives "".
                if (type < Sensor.TYPE_DEVICE_PRIVATE_BASE) {
                    builder.append(type);
                    builder.append(';');
                }
            }
        }
        return builder.toString();
    }

    public static String formatPrivateSensors(Map<Integer, String> sensors) {
        final StringBuilder builder = new StringBuilder();
        if (sensors != null && sensors.size() > 0) {
            for (Map.Entry<Integer, String> entry : sensors.entrySet()) {
                int type = entry.getKey();
                String name = entry.getValue();
                // Each private sensor adds "type,name;" with the type first; a null or empty map
                // returns an empty string.
                if (type >= Sensor.TYPE_DEVICE_PRIVATE_BASE) {
                    builder.append(type);
                    builder.append(',');
                    builder.append(name);
                    builder.append(';');
                }
            }
        }
        return builder.toString();
    }

}
