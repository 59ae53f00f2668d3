package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.DriverInfoProvider;

import s40.DeviceInfo;

/** The device and its signed-in driver as sign-in-related callers read them: the device id and the uid. */
public final class DeviceWrapper {

    private static final DeviceWrapper INSTANCE = new DeviceWrapper();

    private DeviceWrapper() {
    }

    public static DeviceWrapper getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public String getUid() {
        return DriverInfoProvider.getInstance().getUid();
    }
}
