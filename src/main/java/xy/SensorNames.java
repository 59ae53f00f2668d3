/*
 * Maps each sensor type code to a sensor name, returning an empty or partial map instead of
 * throwing when lookup fails.
 */
package xy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

public class SensorNames {
    public static Map<Integer, String> getSensorNames(Context ctx) {
        Map<Integer, String> map = new HashMap<>();
        try {
            SensorManager sm = (SensorManager) com.peltelin.driver.util.SystemServiceUtil.getService(ctx, Context.SENSOR_SERVICE);
            if (sm != null) {
                for (Sensor s : sm.getSensorList(Sensor.TYPE_ALL)) {
                    // When several sensors share a type, the one listed last keeps its name.
                    map.put(s.getType(), s.getName());
                }
            }
        } catch (Throwable ignored) {}
        return map;
    }
}
