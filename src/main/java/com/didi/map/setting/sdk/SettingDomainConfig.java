package com.didi.map.setting.sdk;

/**
 * Which of the map settings server's two domains the settings requests use: the primary one (the
 * start) or the secondary one, switched together with the driver's other map hosts.
 */
public final class SettingDomainConfig {
    public static volatile boolean primaryDomain = true;

    private SettingDomainConfig() {
    }

    public static void usePrimaryDomain() {
        primaryDomain = true;
    }

    public static void useSecondaryDomain() {
        primaryDomain = false;
    }

    public static boolean isPrimaryDomain() {
        return primaryDomain;
    }
}
