/*
 * Stands in for the native route-guidance engine's LinkBrief_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class LinkBrief_t {
    private SWIGTYPE_p_unsigned_short roadName;

    public SWIGTYPE_p_unsigned_short getRoadName() {
        return roadName;
    }
}
