package com.peltelin.driver.util;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Looks up Android system services (Context.getSystemService) in one place: a missing context
 * gives null, as a service the device lacks does.
 */
public final class SystemServiceUtil {

    private SystemServiceUtil() {
    }

    /** The system service of that name (a Context.*_SERVICE constant), or null. */
    @Nullable
    public static Object getSystemService(@Nullable Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        return context.getSystemService(name);
    }

    /**
     * A secure setting (Settings.Secure) read through the resolver; a failed read gives the
     * fallback.
     */
    @Nullable
    public static String getSecureSetting(@Nullable String fallback, android.content.ContentResolver resolver, String name) {
        try {
            String value = android.provider.Settings.Secure.getString(resolver, name);
            return value == null ? fallback : value;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The BSSID of the Wi-Fi the device is on, null when it is on none or may not tell. */
    @Nullable
    public static String getWifiBssid() {
        android.net.wifi.WifiInfo info = wifiInfo();
        return info == null ? null : info.getBSSID();
    }

    /** The SSID of the Wi-Fi the device is on (quoted, as the system gives it), or null. */
    @Nullable
    public static String getWifiSsid() {
        android.net.wifi.WifiInfo info = wifiInfo();
        return info == null ? null : info.getSSID();
    }

    private static android.net.wifi.WifiInfo wifiInfo() {
        Object manager = getSystemService(com.didi.sdk.business.api.AppContextProvider.getInstance().getAppContext(),
                Context.WIFI_SERVICE);
        return manager == null ? null : ((android.net.wifi.WifiManager) manager).getConnectionInfo();
    }

    @Nullable
    public static Object getService(@Nullable Context context, String name) {
        return getSystemService(context, name);
    }
}
