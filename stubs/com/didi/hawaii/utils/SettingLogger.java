/*
 * Stands in for the map SDK's log settings (com.didi.hawaii.utils.SettingLogger): the root
 * folder under which the navigation writes its own log files (the JVM's temp folder here).
 */
package com.didi.hawaii.utils;

public final class SettingLogger {
    private SettingLogger() {
    }

    public static String getRootPath() {
        return System.getProperty("java.io.tmpdir");
    }
}
