/*
 * Stands in for the native route-guidance engine's RGMapRoutePoint_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t_pp {
    private RGMapRoutePoint_tArray value;

    public RGMapRoutePoint_t_pp cast() {
        return this;
    }

    public RGMapRoutePoint_tArray value() {
        return value;
    }

    public void assign(RGMapRoutePoint_tArray value) {
        this.value = value;
    }
}
