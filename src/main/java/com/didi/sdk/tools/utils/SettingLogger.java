package com.didi.sdk.tools.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams whose close may fail: the failure is logged and dropped. */
public final class SettingLogger {

    private SettingLogger() {
    }

    /** Closes s (when there is one) and hands it back. */
    public static Closeable closeQuietly(Closeable s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                com.didi.sdk.business.api.AppLogger.getLogger().warn("SettingLogger", "close failed: " + e);
            }
        }
        return s;
    }
}
