package com.didi.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.didi.sdk.tools.utils.NetworkUtils;

/**
 * Facts about the app and the device for the SDK modules' requests: version, channel, device id,
 * model, screen size and network type. {@link #init(Context)} gives it the app context.
 */
public final class SystemUtil {

    /** The application meta-data key of the app's distribution channel. */
    public static final String CHANNEL_META_KEY = "CHANNEL";
    public static final String DEFAULT_CHANNEL = "0";

    private static Context appContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getVersionName(appContext);
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = appContext == null ? null : packageInfo(appContext);
        return info == null ? 0 : info.versionCode;
    }

    /** The channel that the app's manifest names (meta-data CHANNEL), else {@link #DEFAULT_CHANNEL}. */
    public static String getChannelId() {
        if (appContext == null) {
            return DEFAULT_CHANNEL;
        }
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get(CHANNEL_META_KEY);
            return channel == null ? DEFAULT_CHANNEL : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    /** An id of the device: apps may no longer read the IMEI, so this is the Android id. */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIMEI() {
        return getIMEI(appContext);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static DisplayMetrics metrics() {
        return (appContext != null ? appContext.getResources() : android.content.res.Resources.getSystem())
                .getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(appContext);
    }

    /** The device's own addresses. */
    public static final class IpUtils {

        private IpUtils() {
        }

        /** The first IPv4 address of an interface that is up and not loopback, "" when none. */
        public static String getIpAddress(Context context) {
            try {
                java.util.Enumeration<java.net.NetworkInterface> nis = java.net.NetworkInterface.getNetworkInterfaces();
                while (nis != null && nis.hasMoreElements()) {
                    java.net.NetworkInterface ni = nis.nextElement();
                    if (!ni.isUp() || ni.isLoopback()) {
                        continue;
                    }
                    java.util.Enumeration<java.net.InetAddress> addrs = ni.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        java.net.InetAddress a = addrs.nextElement();
                        if (a instanceof java.net.Inet4Address) {
                            return a.getHostAddress();
                        }
                    }
                }
            } catch (java.net.SocketException e) {
                return "";
            }
            return "";
        }
    }
}
