/*
 * Wraps one BluetoothDevice and forwards each read to it, so a scanner reads name, alias, bond
 * state, address, type and class through a single object.
 */
package com.didichuxing.security.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

/**
 * A Bluetooth device as the scanner reads it; the alias (Android 11 and later) is the name before.
 */
@SuppressLint("MissingPermission")
public class DeviceWrapper {

    private final BluetoothDevice device;

    public DeviceWrapper(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    /**
     * getAlias exists only from API 30 (Android R), so older devices get the name instead of the
     * call failing.
     */
    public String getAlias() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? device.getAlias() : device.getName();
    }

    public int getBondState() {
        return device.getBondState();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getType() {
        return device.getType();
    }

    public BluetoothClass getBluetoothClass() {
        return device.getBluetoothClass();
    }
}
