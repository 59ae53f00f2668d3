/*
 * Stands in for the native route-guidance engine's RGRemainTime_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGRemainTime_t_pp {
    private RGRemainTime_t value;

    public RGRemainTime_t_pp cast() {
        return this;
    }

    public RGRemainTime_t value() {
        return value;
    }

    public void assign(RGRemainTime_t value) {
        this.value = value;
    }
}
