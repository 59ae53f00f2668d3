package com.peltelin.driver.util;

import android.content.Context;

import java.net.InetAddress;

/** System services under the name some callers use: the same as {@link SystemServiceUtil}, and an address's text. */
public final class SystemServiceUtils {

    private SystemServiceUtils() {
    }

    public static Object getSystemService(Context context, String name) {
        return SystemServiceUtil.getSystemService(context, name);
    }

    public static String getHostAddress(InetAddress address) {
        return address == null ? null : address.getHostAddress();
    }
}
