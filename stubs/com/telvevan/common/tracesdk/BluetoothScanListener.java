package com.telvevan.common.tracesdk;

import com.telvevan.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;

import java.util.List;

/*
 * Stand-in for the trace SDK's Bluetooth scan listener (the SDK is not here): told of the devices a
 * scan found.
 */
public interface BluetoothScanListener {
    void onBluetoothScanResult(List<BluetoothInfo.Bluetooth> list);

    void onBluetoothUpdate(List<BluetoothInfo.Bluetooth> list);
}
