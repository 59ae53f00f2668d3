package com.didi.sdk.tools.utils;

/** Touch checks under the name some callers use: a second tap too soon after the last (ClickUtils). */
public final class DeviceWrapper {

    private DeviceWrapper() {
    }

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastDoubleClick();
    }
}
