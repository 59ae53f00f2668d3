package com.didichuxing.security.bluetooth;

/**
 * What a Bluetooth scan (BtScanner) found.
 */
public class BtResult {

    /** One device found: as BtScanner.toDeviceInfo reads it, with the signal of its discovery. */
    public static class BtDeviceInfo {
        public String name;
        public String alias;
        /** "bonded", "bonding" or "unbonded". */
        public String bondState;
        public String address;
        /** "classic", "le", "dual" or "unknown". */
        public String type;
        public int majorCls;
        public int cls;
        /** dBm; 0 when the discovery gave none. */
        public int rssi;
    }
}
