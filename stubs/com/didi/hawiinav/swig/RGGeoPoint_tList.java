/*
 * Stands in for the native route-guidance engine's RGGeoPoint_tList: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_tList {
    public long size() {
        return 0L;
    }

    public RGGeoPoint_t get(int arg0) {
        return null;
    }
}
