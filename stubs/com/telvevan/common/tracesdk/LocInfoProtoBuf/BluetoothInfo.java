package com.telvevan.common.tracesdk.LocInfoProtoBuf;

/*
 * Stand-in for the trace SDK's Bluetooth scan record (the SDK is not here): one device of a scan.
 */
public class BluetoothInfo {

    public static class Bluetooth {
        public String mac;
        public int rssi;
    }
}
