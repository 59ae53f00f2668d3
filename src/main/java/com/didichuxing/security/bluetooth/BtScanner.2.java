/*
 * Runs one shared Bluetooth discovery for any number of callers and reports the devices found.
 * requestScan queues a callback in a static list and, if no scan is active, registers a receiver
 * for found-device broadcasts and starts discovery. Each found device is converted to a
 * BtResult.BtDeviceInfo and collected. After 15 seconds a timeout task cancels discovery,
 * unregisters the receiver and drains the queue, handing each non-null callback a copy of the
 * list; if starting fails, the queue is drained with an error instead. The queue and the scanning
 * flag are static, so all instances share them.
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

import mainthread.MainThreadHandler;

/**
 * 蓝牙设备扫描器
 */
public class BtScanner {

    /**
     * Static, so a callback queued through any BtScanner instance is served by whichever scan is
     * running; both dispatch methods drain it from the front.
     */
    public static final List<Callback> pendingCallbacks = new LinkedList<>();
    /**
     * Set to true by a successful startDiscovery and cleared by the timeout task or a successful
     * cancel; requestScan reads it to join a running scan instead of starting another.
     */
    public static boolean scanning = false;

    public Context context;
    public BluetoothAdapter adapter;

    public BtScanner(Context context, BluetoothAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void requestScan(Callback callback) {
        // Added before the scanning check, so a caller joining a running scan is served when that
        // scan's timeout task fires.
        pendingCallbacks.add(callback);
        // 已经在扫描中了
        if (scanning) {
            return;
        }

        try {
            // The early return above means scanning was false here; if startDiscoveryInternal
            // throws, it stays false and the catch reports the exception text to every queued
            // callback.
            scanning = startDiscoveryInternal();
            if (!scanning) {
                deliverError("perhaps due to a lack of nearby device permissions");
            }
        } catch (Throwable t) {
            deliverError(t.toString());
        }
    }

    @SuppressLint("MissingPermission")
    public void removeCallback(Callback callback) {
        if (callback == null) {
            return;
        }

        // 当前没有扫描的情况
        if (!scanning) {
            return;
        }

        pendingCallbacks.remove(callback);

        // 没有等待的回调了，取消扫描
        if (pendingCallbacks.isEmpty()) {
            // Discovery is cancelled only once the last waiting callback is gone; with A and B
            // queued, removing A leaves the scan running for B.
            boolean success = false;
            if (null != adapter) {
                try {
                    success = adapter.cancelDiscovery();
                } catch (Throwable t) {
                    // ignore ...
                }
            }
            // If the adapter is null or cancelDiscovery returns false, scanning stays true and the
            // scheduled timeout task still ends the scan later.
            if (success) {
                if (timeoutTask != null) {
                    MainThreadHandler.removeTask(timeoutTask);
                    // No callbacks remain, so this only unregisters the receiver.
                    timeoutTask.run();
                }
                scanning = false;
            }
        }
    }

    public final void dispatchSuccess(List<BtResult.BtDeviceInfo> devices) {
        while (!pendingCallbacks.isEmpty()) {
            Callback callback = pendingCallbacks.remove(0);
            if (callback != null) {
                // Each callback gets its own copy, so one callback changing its list does not
                // affect the others.
                callback.onSuccess(new LinkedList<>(devices));
            }
        }
    }

    public final void deliverError(String message) {
        while (!pendingCallbacks.isEmpty()) {
            Callback callback = pendingCallbacks.remove(0);
            if (callback != null) {
                callback.onError(message);
            }
        }
    }

    public Runnable timeoutTask = null;

    @SuppressLint("MissingPermission")
    public final boolean startDiscoveryInternal() {
        // Filled through MainThreadHandler.post, the same handler that later runs the timeout task
        // that reads it.
        final List<BtResult.BtDeviceInfo> found = new LinkedList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            @SuppressLint("MissingPermission")
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!BluetoothDevice.ACTION_FOUND.equals(action)) {
                    return;
                }

                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }

                // A broadcast without an RSSI extra records 0.
                final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BtResult.BtDeviceInfo info = toDeviceInfo(new DeviceWrapper(device));
                        info.rssi = rssi;
                        found.add(info);
                    }
                });
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(receiver, filter);

        // When startDiscovery returns false or throws, the receiver is unregistered here;
        // otherwise the timeout task unregisters it.
        boolean success = false;
        try {
            // If startDiscovery throws, the finally block still unregisters the receiver and the
            // exception propagates to requestScan's catch.
            success = adapter.startDiscovery();
        } finally {
            if (!success) {
                context.unregisterReceiver(receiver);
            }
        }
        if (success) {
            timeoutTask = new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    try {
                        if (BtScanner.this.adapter != null && BtScanner.this.adapter.isDiscovering()) {
                            BtScanner.this.adapter.cancelDiscovery();
                        }
                        context.unregisterReceiver(receiver);
                    } catch (Throwable t) {
                        // ignore ..
                    }

                    BtScanner.this.dispatchSuccess(found);
                    scanning = false;
                }
            };
            // 15 * 1000 = 15000 ms; the devices collected by then are delivered, even if discovery
            // ended earlier on its own.
            MainThreadHandler.postDelayed(timeoutTask, 15 * 1000);
        }
        return success;
    }

    /**
     * @param state device.getBondState
     * @return string
     */
    public static String bondStateToString(int state) {
        // BOND_NONE and any unrecognized value both map to "unbonded".
        switch (state) {
            case BluetoothDevice.BOND_BONDING:
                return "bonding";
            case BluetoothDevice.BOND_BONDED:
                return "bonded";
            case BluetoothDevice.BOND_NONE:
            default:
                return "unbonded";
        }
    }

    /**
     * @param type device.getType
     * @return string
     */
    public static String deviceTypeToString(int type) {
        // DEVICE_TYPE_UNKNOWN and any unrecognized value both map to "unknown".
        switch (type) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                return "classic";
            case BluetoothDevice.DEVICE_TYPE_LE:
                return "le";
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                return "dual";
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
            default:
                return "unknown";
        }
    }

    @SuppressLint("MissingPermission")
    public static BtResult.BtDeviceInfo toDeviceInfo(DeviceWrapper device) {
        BtResult.BtDeviceInfo info = new BtResult.BtDeviceInfo();
        info.name = device.getName();
        info.alias = device.getAlias();
        info.bondState = bondStateToString(device.getBondState());
        info.address = device.getAddress();
        info.type = deviceTypeToString(device.getType());
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        // When there is no Bluetooth class, majorCls and cls keep whatever values a new
        // BtDeviceInfo starts with.
        if (bluetoothClass != null) {
            info.majorCls = bluetoothClass.getMajorDeviceClass();
            info.cls = bluetoothClass.getDeviceClass();
        }
        return info;
    }

    public interface Callback {
        void onSuccess(List<BtResult.BtDeviceInfo> devices);

        void onError(String msg);
    }
}
