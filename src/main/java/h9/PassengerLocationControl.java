/*
 * Decides whether any passenger shares location: a mock flag forces true, otherwise it walks the
 * provider's passenger list and returns true at the first passenger whose location switch is on.
 */
package h9;

import com.didi.map.setting.sdk.MapSettingLogger;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

import q9.MockConfig;

/**
 * 根据乘客定位开关判断：任一乘客开启即返回 true
 */
public class PassengerLocationControl {
    public static final String TAG = "PsgLocControl";

    public static boolean checkPsgLocSwitch(PassengerPoller.PassengerInfoProvider source, String refer) {
        // Tested before the null source check, so mocking returns true even without a provider.
        if (MockConfig.mock_PsgLocations) {
            return true;
        }
        // The builder records the refer value plus the reason for a false result, and is logged
        // only on the false paths, never when returning true.
        StringBuilder builder = new StringBuilder("checkPsgLocSwitch, ");
        builder.append("refer:");
        builder.append(refer);
        if (null == source) {
            builder.append(", false cause listener is null");
            MapSettingLogger.log(TAG, builder.toString());
            return false;
        }
        List<PassengerInfo> infoList = source.getPassengerInfoList();
        // An empty list skips the loop and ends in the same false result as a list with no switch
        // on.
        if (infoList != null) {
            for (PassengerInfo info : infoList) {
                if (info.isLocSwitchOn()) {
                    return true;
                }
            }
            builder.append(", false cause not one getLocSwitch is true");
            MapSettingLogger.log(TAG, builder.toString());
            return false;
        } else {
            builder.append(", false cause getPassengerInfo is null");
            MapSettingLogger.log(TAG, builder.toString());
            return false;
        }
    }
}
