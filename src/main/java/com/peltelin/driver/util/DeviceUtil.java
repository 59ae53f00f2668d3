package com.peltelin.driver.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.didi.sdk.business.api.AppContextProvider;

import java.util.List;

/**
 * Facts about the device that the driver app checks: whether location is on, whether the screen is
 * locked, the model and an id of the device; and bringing the app to the front.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** True when the device's location (GPS or network) is switched on. */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** True while the screen is locked. */
    public static boolean isLocked() {
        Context context = AppContextProvider.getInstance().getAppContext();
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * An id of the device. Apps may no longer read the IMEI, so this is the Android id, which stays
     * the same for the app on this device.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /** Brings the app's task to the front when the app is in the background. */
    public static void bringToFrontIfNotForeground() {
        Context context = AppContextProvider.getInstance().getAppContext();
        if (AppContextProvider.getInstance().getForegroundActivity() != null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }
}
