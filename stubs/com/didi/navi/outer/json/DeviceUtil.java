package com.didi.navi.outer.json;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the navigation SDK's device and business helpers (com.didi.navi.outer.json.
 * DeviceUtil): whether a business type is a driver business, which picks the driver route URL. The
 * SDK's list is not part of the app; a run or test names the driver business types in
 * driverBizTypes (none by default).
 */
public final class DeviceUtil {
    public static final Set<Integer> driverBizTypes = new HashSet<>();

    private DeviceUtil() {
    }

    public static boolean isDriverBizType(int bizType) {
        return driverBizTypes.contains(bizType);
    }
}
