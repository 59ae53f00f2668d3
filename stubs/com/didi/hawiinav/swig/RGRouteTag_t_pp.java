/*
 * Stands in for the native route-guidance engine's RGRouteTag_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_t_pp {
    private RGRouteTag_tArray value;

    public RGRouteTag_t_pp cast() {
        return this;
    }

    public RGRouteTag_tArray value() {
        return value;
    }

    public void assign(RGRouteTag_tArray value) {
        this.value = value;
    }
}
