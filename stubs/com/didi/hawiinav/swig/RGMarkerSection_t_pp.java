/*
 * Stands in for the native route-guidance engine's RGMarkerSection_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGMarkerSection_t_pp {
    private RGMarkerSection_t value;

    public RGMarkerSection_t_pp cast() {
        return this;
    }

    public RGMarkerSection_t value() {
        return value;
    }

    public void assign(RGMarkerSection_t value) {
        this.value = value;
    }
}
