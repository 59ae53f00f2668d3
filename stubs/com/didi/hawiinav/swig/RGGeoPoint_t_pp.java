/*
 * Stands in for the native route-guidance engine's RGGeoPoint_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_t_pp {
    private RGGeoPoint_t value;
    /** The array whose first item this points at (an array's cast), else null. */
    RGGeoPoint_tArray array;

    public RGGeoPoint_t_pp cast() {
        return this;
    }

    public RGGeoPoint_t value() {
        return value;
    }

    public void assign(RGGeoPoint_t value) {
        this.value = value;
    }
}
