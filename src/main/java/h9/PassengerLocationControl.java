package h9;

import com.didichuxing.map.maprouter.sdk.base.hundredthirteengjigpuez_2;

import java.util.List;

import debug.MockSettings;
import log.SettingLogger;

/**
 * 根据乘客定位开关判断：任一乘客开启即返回 true
 */
public class PassengerLocationControl {
    public static final String TAG = "PsgLocControl";

    /**
     * Returns false when the listener or its list is null; an empty list also yields false. The
     * first passenger whose switch is on returns true at once, with no log.
     */
    public static boolean checkPsgLocSwitch(PassengerInfoProvider.Listener source, String refer) {
        // The mock flag skips all checks, including the null listener.
        if (MockSettings.mock_PsgLocations) {
            return true;
        }
        // The log line is built only for false results, so each failure path appends its reason
        // before logging.
        StringBuilder builder = new StringBuilder("checkPsgLocSwitch, ");
        builder.append("refer:");
        builder.append(refer);
        if (null == source) {
            builder.append(", false cause listener is null");
            SettingLogger.log(TAG, builder.toString());
            return false;
        }
        List<hundredthirteengjigpuez_2> infoList = source.getPassengerInfoList();
        if (infoList != null) {
            for (hundredthirteengjigpuez_2 info : infoList) {
                if (info.hundredthirteengwpxe()) {
                    return true;
                }
            }
            builder.append(", false cause not one getLocSwitch is true");
            SettingLogger.log(TAG, builder.toString());
            return false;
        } else {
            builder.append(", false cause getPassengerInfo is null");
            SettingLogger.log(TAG, builder.toString());
            return false;
        }
    }
}
