/*
 * Reads the device's IMEI through DeviceUtil, using the app context that AppContextProvider holds,
 * behind one eagerly created shared instance.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.util.DeviceUtil;

/** The device's identifiers as the app's modules read them. */
public final class DeviceInfoManager {

    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public String getImei() {
        return DeviceUtil.getImei(AppContextProvider.getInstance().getAppContext());
    }
}
