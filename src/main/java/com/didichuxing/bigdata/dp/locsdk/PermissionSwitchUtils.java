/*
 * Reads the device's location providers and settings and the app's granted permissions afresh on
 * each call, with nothing cached; the only kept state is the app's own switch on the single
 * instance. getLocationSwitchLevel maps the GPS and network providers to a state, and
 * getPermissionSwitchState turns that state into a number. getPermissionStatus combines the app
 * switch with the system setting and the foreground permission, and getPermissionFlag packs the
 * system, foreground and background checks into bits.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The location switches of the system and the app: whether the device's location is on and by
 * which providers, whether the app holds the location permissions, and the app's own switch.
 */
public final class PermissionSwitchUtils {

    /** How the device's location switch stands. */
    public enum PermissionSwitchState {
        /**
         * getPermissionSwitchState hands out these ordinals (0 to 4), so reordering or inserting
         * constants changes the numbers callers get; getLocationSwitchLevel never returns
         * WIFI_SCAN_DISABLED.
         */
        LOCATION_SWITCH_CLOSE,
        LOCATION_SWITCH_GPS_ONLY,
        LOCATION_SWITCH_NETWORK_ONLY,
        WIFI_SCAN_DISABLED,
        NORMAL_LOC_SWITCH
    }

    /** Bits of getPermissionFlag. */
    public static final int FLAG_SYSTEM_SWITCH = 1;
    /**
     * The bits are 1, 2 and 4. With location on and fine location granted but no background grant
     * on Android Q or later, the flag is 1 | 2 = 3.
     */
    public static final int FLAG_APP_PERMISSION = 1 << 1;
    public static final int FLAG_BACKGROUND_PERMISSION = 1 << 2;

    private static final PermissionSwitchUtils INSTANCE = new PermissionSwitchUtils();

    /**
     * Starts on and is changed only by setPermissionSwitch and resetSwitches; volatile, so a
     * change made on one thread is seen by getPermissionStatus on another.
     */
    private volatile boolean permissionSwitchOn = true;

    private PermissionSwitchUtils() {
    }

    public static PermissionSwitchUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A missing location service counts as switched off. Both providers off gives CLOSE, network
     * off alone gives GPS_ONLY and GPS off alone gives NETWORK_ONLY; the order of the tests is
     * what makes each case exclusive.
     */
    public static PermissionSwitchState getLocationSwitchLevel(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
        }
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
        }
        if (!network) {
            return PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY;
        }
        if (!gps) {
            return PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY;
        }
        return PermissionSwitchState.NORMAL_LOC_SWITCH;
    }

    /** The ordinal of getLocationSwitchLevel. */
    public static int getPermissionSwitchState(Context context) {
        // GPS on with network off gives LOCATION_SWITCH_GPS_ONLY, which is ordinal 1.
        return getLocationSwitchLevel(context).ordinal();
    }

    public boolean isLocationSwitchOff(Context context) {
        return getLocationSwitchLevel(context) == PermissionSwitchState.LOCATION_SWITCH_CLOSE;
    }

    public boolean isSystemPermissionAllowed(Context context) {
        // From Android P on, the master location switch comes from LocationManager; earlier
        // versions read the secure LOCATION_MODE setting, and a missing value is taken as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager != null && manager.isLocationEnabled();
        }
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }

    public boolean isAppPermissionAllowed(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean isBackgroundPermissionAllowed(Context context) {
        // Before Android Q there is no separate background permission, so a foreground grant
        // stands for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return isAppPermissionAllowed(context);
        }
        return granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** 0 when the app's switch is off or it may not locate; otherwise 1. */
    public int getPermissionStatus(Context context) {
        // With the switch on, location enabled and only coarse location granted, this gives 1;
        // turning the app switch off gives 0 whatever the system says.
        return permissionSwitchOn && isSystemPermissionAllowed(context) && isAppPermissionAllowed(context) ? 1 : 0;
    }

    /** The FLAG_ bits that hold now. */
    public int getPermissionFlag(Context context) {
        int flag = 0;
        if (isSystemPermissionAllowed(context)) {
            flag |= FLAG_SYSTEM_SWITCH;
        }
        if (isAppPermissionAllowed(context)) {
            flag |= FLAG_APP_PERMISSION;
        }
        if (isBackgroundPermissionAllowed(context)) {
            flag |= FLAG_BACKGROUND_PERMISSION;
        }
        return flag;
    }

    public void setPermissionSwitch(boolean isOn) {
        permissionSwitchOn = isOn;
    }

    public void resetSwitches() {
        permissionSwitchOn = true;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
