package com.didi.sdk.foundation.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.provider.Settings;

import com.didi.sdk.business.api.AppContextProvider;

/**
 * The device states that the online-status request reports: whether bluetooth is on and whether
 * the app may draw over other apps (its floating window).
 */
public final class DeviceStatusUtils {

    private DeviceStatusUtils() {
    }

    /** True when the device has a bluetooth adapter and it is switched on. */
    public static boolean isBluetoothOn() {
        Context context = AppContextProvider.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** True when the app holds the draw-over-other-apps permission. */
    public static boolean hasFloatWindowPermission() {
        Context context = AppContextProvider.getInstance().getAppContext();
        return context != null && Settings.canDrawOverlays(context);
    }
}
