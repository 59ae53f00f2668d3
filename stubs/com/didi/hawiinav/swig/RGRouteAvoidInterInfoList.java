/*
 * Stands in for the native route-guidance engine's RGRouteAvoidInterInfoList: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRouteAvoidInterInfoList {
    public long size() {
        return 0L;
    }

    public RGRouteAvoidInterInfo get(int arg0) {
        return null;
    }
}
