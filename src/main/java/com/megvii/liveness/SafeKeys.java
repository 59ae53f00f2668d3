package com.megvii.liveness;

/**
 * The system properties whose real values the environment check compares with its remote
 * config (SafeConfigProcessor): the build and hardware properties the SDK reads, under the names
 * the config gives them ("ro.build.tags" as RO_BUILD_TAGS).
 */
public final class SafeKeys {
    public static final String[] keys = names(DeviceInfoCollector.BUILD_PROP_KEYS, DeviceInfoCollector.HARDWARE_PROP_KEYS);

    private SafeKeys() {
    }

    private static String[] names(String[]... lists) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String[] list : lists) {
            for (String property : list) {
                names.add(property.toUpperCase(java.util.Locale.ROOT).replace('.', '_'));
            }
        }
        return names.toArray(new String[0]);
    }
}
