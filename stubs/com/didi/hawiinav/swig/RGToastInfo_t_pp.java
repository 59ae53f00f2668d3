/*
 * Stands in for the native route-guidance engine's RGToastInfo_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGToastInfo_t_pp {
    private RGToastInfo_t value;

    public RGToastInfo_t_pp cast() {
        return this;
    }

    public RGToastInfo_t value() {
        return value;
    }

    public void assign(RGToastInfo_t value) {
        this.value = value;
    }
}
