/*
 * Runs Bluetooth classic discovery for one or more callers and gives each of them the devices
 * found. Callers queue a callback in a static list, and a request made while a scan is running
 * waits for that scan's result. A broadcast receiver collects found devices as result records
 * through posted main-thread tasks. A 15-second timeout task stops discovery, unregisters the
 * receiver and drains the queue with the list, and removing the last queued callback runs it
 * early.
 */
package com.didichuxing.security.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedList;
import java.util.List;

import handler.MainThreadHandler;

/**
 * Scanning rules: <br/>
 * 1. Only one scan is allowed at a time. <br/>
 * 2. If there is an ongoing scan, the latest request will be invoked directly after this scan. <br/>
 */
public class BtScanner {

    /**
     * Static, so it is shared by all instances. It is true from a successful startScan until the
     * timeout task runs or removeCallback cancels discovery.
     */
    public static boolean scanning = false;
    /**
     * Callbacks wait here in request order until drainSuccess or deliverError empties the list.
     * Duplicate entries are kept, and each one is called.
     */
    public static final List<Callback> pendingCallbacks = new LinkedList<>();
    public Context context;
    public BluetoothAdapter adapter;
    /**
     * Replaced by each successful startScan. removeCallback uses it to cancel the delayed run and
     * finish the scan at once.
     */
    public Runnable timeoutTask = null;

    public interface Callback {
        void onSuccess(List<BtResult.BtDeviceInfo> infoList);
        void onError(String error);
    }

    public BtScanner(Context context, BluetoothAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * The callback is queued before the check, so a request made during a scan gets that scan's
     * result. If startScan returns false or throws, every queued callback gets onError and
     * scanning stays false.
     */
    public void requestScan(final Callback callback) {
        pendingCallbacks.add(callback);
        if (scanning) return;
        try {
            scanning = startScan();
            if (!scanning) {
                deliverError("perhaps due to a lack of nearby device permissions");
            }
        } catch (Throwable e) {
            deliverError(e.toString());
        }
    }

    @SuppressLint("MissingPermission")
    public void removeCallback(Callback callback) {
        // Does nothing when no scan is running. Discovery is cancelled only once no other callback
        // is still waiting.
        if (callback == null || !scanning) {
            return;
        }
        pendingCallbacks.remove(callback);
        if (!pendingCallbacks.isEmpty()) {
            return;
        }
        boolean cancelSuccess = false;
        // If the cancel fails or throws, scanning stays true, so the scheduled timeout task still
        // ends the scan later.
        try { cancelSuccess = adapter != null && adapter.cancelDiscovery(); } catch (Throwable e) {}
        if (cancelSuccess) {
            if (timeoutTask != null) {
                MainThreadHandler.removeTask(timeoutTask);
                // Does the timeout work now: it unregisters the receiver, drains the queue (which
                // is empty here) and clears scanning.
                timeoutTask.run();
            }
            scanning = false;
        }
    }

    /**
     * Each callback gets its own copy of the list, so one caller changing it does not affect the
     * others. Null entries are removed and skipped.
     */
    public final void drainSuccess(List<BtResult.BtDeviceInfo> infoList) {
        while (!pendingCallbacks.isEmpty()) {
            Callback callback = pendingCallbacks.remove(0);
            if (callback != null) {
                callback.onSuccess(new LinkedList<>(infoList));
            }
        }
    }

    public final void deliverError(String error) {
        while (!pendingCallbacks.isEmpty()) {
            Callback callback = pendingCallbacks.remove(0);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final boolean startScan() {
        // Filled by tasks posted through MainThreadHandler, the same handler that runs the timeout
        // task that reads it.
        final List<BtResult.BtDeviceInfo> devices = new LinkedList<>();
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // The RSSI is 0 when the intent carries no value.
                        final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                        MainThreadHandler.postTask(new Runnable() {
                            @Override
                            public void run() {
                                BtResult.BtDeviceInfo deviceInfo = toDeviceInfo(new DeviceWrapper(device));
                                deviceInfo.rssi = rssi;
                                devices.add(deviceInfo);
                            }
                        });
                    }
                }
            }
        };
        IntentFilter intentFilterFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered before discovery starts. Every path that does not schedule
        // the timeout task unregisters it again.
        context.registerReceiver(receiver, intentFilterFound);
        boolean success;
        try {
            success = adapter.startDiscovery();
        } catch (RuntimeException e) {
            context.unregisterReceiver(receiver);
            throw e;
        }
        if (success) {
            // Stop the discovery after 15 seconds and deliver the devices found so far.
            timeoutTask = new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    try {
                        if (adapter != null && adapter.isDiscovering()) {
                            adapter.cancelDiscovery();
                        }
                        context.unregisterReceiver(receiver);
                    } catch (Throwable e) {
                    }
                    drainSuccess(devices);
                    scanning = false;
                }
            };
            MainThreadHandler.postDelayedTask(timeoutTask, 15000);
        } else {
            // startDiscovery returned false, so no timeout task is scheduled and requestScan
            // reports an error.
            context.unregisterReceiver(receiver);
        }
        return success;
    }

    @SuppressLint("MissingPermission")
    public static BtResult.BtDeviceInfo toDeviceInfo(DeviceWrapper device) {
        BtResult.BtDeviceInfo info = new BtResult.BtDeviceInfo();
        info.name = device.getName();
        info.alias = device.getAlias();
        info.bondState = bondStateToString(device.getBondState());
        info.address = device.getAddress();
        info.type = deviceTypeToString(device.getType());
        BluetoothClass cls = device.getBluetoothClass();
        // When there is no Bluetooth class, majorCls and cls keep their default values.
        if (cls != null) {
            info.majorCls = cls.getMajorDeviceClass();
            info.cls = cls.getDeviceClass();
        }
        return info;
    }

    /**
     * Any other value, including BOND_NONE, maps to "unbonded".
     */
    public static String bondStateToString(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_BONDED: return "bonded";
            case BluetoothDevice.BOND_BONDING: return "bonding";
            default: return "unbonded";
        }
    }

    public static String deviceTypeToString(int type) {
        switch (type) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC: return "classic";
            case BluetoothDevice.DEVICE_TYPE_LE: return "le";
            case BluetoothDevice.DEVICE_TYPE_DUAL: return "dual";
            // Type codes that are not recognized fall through to "unknown", the same as
            // DEVICE_TYPE_UNKNOWN.
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
            default: return "unknown";
        }
    }

}
