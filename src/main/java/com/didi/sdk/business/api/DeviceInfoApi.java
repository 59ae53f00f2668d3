package com.didi.sdk.business.api;

import java.util.Locale;

/**
 * The device's identity and settings as the app's modules ask for them (the registry hands out
 * z80.DeviceInfoProvider for it).
 */
public interface DeviceInfoApi {

    String getDeviceId();

    String getChannelId();

    String getLanguage();

    Locale getLocale();

    String getRegionCode();

    String getDeviceBrand();

    String getOsVersion();

    String getMacAddress();

    String getCurrentLanguage();
}
