package com.didi.sdk.foundation.passport;

import s40.DeviceInfo;

/** The device as the sign-in module names it: its id is the app's device id. */
public final class DeviceWrapper {

    private static final DeviceWrapper INSTANCE = new DeviceWrapper();

    public static DeviceWrapper getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
