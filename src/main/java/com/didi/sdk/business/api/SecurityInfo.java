package com.didi.sdk.business.api;

/** The device's ids under the name some callers use: hands out {@link DeviceInfoProvider}. */
public final class SecurityInfo {

    private SecurityInfo() {
    }

    public static DeviceInfoProvider getInstance() {
        return DeviceInfoProvider.getInstance();
    }
}
