package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.concurrent.CopyOnWriteArraySet;

/*
 * Stand-in for the location SDK's Bluetooth relay (a paired device that sends the phone positions,
 * and gets the phone's fixes back): a device. None is paired here, so no position comes; the
 * listeners are kept and the fixes handed back are kept as the last sent.
 */
public class BluetoothTransferManager {

    /** Told of each position the paired device sends. */
    public interface BluetoothLocationListener {
        void onBluetoothLocation(BluetoothLocation location);
    }

    private static final BluetoothTransferManager INSTANCE = new BluetoothTransferManager();

    private final CopyOnWriteArraySet<BluetoothLocationListener> listeners = new CopyOnWriteArraySet<>();
    private Context context;
    private DIDILocation lastSent;

    private BluetoothTransferManager() {
    }

    public static BluetoothTransferManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addBluetoothLocationListener(BluetoothLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeBluetoothLocationListener(BluetoothLocationListener listener) {
        listeners.remove(listener);
    }

    /** A fix of the phone, for the paired device. */
    public void updateLocation(DIDILocation location) {
        lastSent = location;
    }

    public void release() {
        listeners.clear();
        lastSent = null;
    }
}
