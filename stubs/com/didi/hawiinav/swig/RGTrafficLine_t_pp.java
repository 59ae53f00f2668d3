/*
 * Stands in for the native route-guidance engine's RGTrafficLine_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_t_pp {
    private RGTrafficLine_t value;

    public RGTrafficLine_t_pp cast() {
        return this;
    }

    public RGTrafficLine_t value() {
        return value;
    }

    public void assign(RGTrafficLine_t value) {
        this.value = value;
    }
}
