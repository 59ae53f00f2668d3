/*
 * Stands in for the native route-guidance engine's RGMapRoutePoint_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t_pp {
    private RGMapRoutePoint_t value;

    public RGMapRoutePoint_t_pp cast() {
        return this;
    }

    public RGMapRoutePoint_t value() {
        return value;
    }

    public void assign(RGMapRoutePoint_t value) {
        this.value = value;
    }
}
