/*
 * Stands in for the native route-guidance engine's RGDIMarker_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGDIMarker_t_pp {
    private RGDIMarker_t value;

    public RGDIMarker_t_pp cast() {
        return this;
    }

    public RGDIMarker_t value() {
        return value;
    }

    public void assign(RGDIMarker_t value) {
        this.value = value;
    }
}
