/*
 * Stands in for the native route-guidance engine's RGRouteNaviCodeList: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRouteNaviCodeList {
    public long size() {
        return 0L;
    }

    public RGRouteNaviCode get(int arg0) {
        return null;
    }
}
