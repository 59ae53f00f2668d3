/*
 * Stands in for the native route-guidance engine's RGPbData_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGPbData_t_pp {
    private RGPbData_t value;

    public RGPbData_t_pp cast() {
        return this;
    }

    public RGPbData_t value() {
        return value;
    }

    public void assign(RGPbData_t value) {
        this.value = value;
    }
}
