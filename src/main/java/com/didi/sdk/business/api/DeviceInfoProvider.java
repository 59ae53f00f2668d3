package com.didi.sdk.business.api;

import android.content.Context;
import android.os.PowerManager;

import java.util.Locale;

import s40.DeviceInfo;

/**
 * The device and its driver as device-level callers (tracking, location) read them: the device id,
 * the app's locale, the signed-in driver, and the device's settings that locating depends on.
 */
public final class DeviceInfoProvider {

    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    /** The device's settings that locating depends on. */
    public static final class LocateSettings {
        private final boolean batterySaveMode;

        LocateSettings(boolean batterySaveMode) {
            this.batterySaveMode = batterySaveMode;
        }

        /** Whether the device saves battery (power-save mode): locating then asks less often. */
        public boolean isBatterySaveMode() {
            return batterySaveMode;
        }
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId(AppContextProvider.getInstance().getAppContext());
    }

    /** The locale the app's texts are shown in. */
    public Locale getLocale() {
        Context context = AppContextProvider.getInstance().getAppContext();
        if (context != null && !context.getResources().getConfiguration().getLocales().isEmpty()) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    public String getUid() {
        return DriverInfoProvider.getInstance().getUid();
    }

    public String getPhone() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    public LocateSettings getLocateSettings() {
        Context context = AppContextProvider.getInstance().getAppContext();
        PowerManager power = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return new LocateSettings(power != null && power.isPowerSaveMode());
    }
}
