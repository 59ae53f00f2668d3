/*
 * Stands in for the native route-guidance engine's RGRouteTag_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_t_pp {
    private RGRouteTag_t value;

    public RGRouteTag_t_pp cast() {
        return this;
    }

    public RGRouteTag_t value() {
        return value;
    }

    public void assign(RGRouteTag_t value) {
        this.value = value;
    }
}
