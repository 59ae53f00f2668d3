/*
 * Stands in for the native route-guidance engine's RGNaviCommonParams_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGNaviCommonParams_t {
    private String trip_id = "";

    public void setTrip_id(String value) {
        this.trip_id = value;
    }
}
