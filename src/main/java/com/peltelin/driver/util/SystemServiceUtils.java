package com.peltelin.driver.util;

import android.content.Context;

import java.net.InetAddress;

/**
 * One place for the system-service and address lookups that many screens make; a null context
 * or a lookup that throws gives null instead of crashing the caller.
 */
public final class SystemServiceUtils {

    private SystemServiceUtils() {
    }

    public static Object getSystemService(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try {
            return context.getSystemService(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getHostAddress(InetAddress address) {
        return address == null ? null : address.getHostAddress();
    }
}
