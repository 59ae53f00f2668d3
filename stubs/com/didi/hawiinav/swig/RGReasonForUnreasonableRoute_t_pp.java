/*
 * Stands in for the native route-guidance engine's RGReasonForUnreasonableRoute_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableRoute_t_pp {
    private RGReasonForUnreasonableRoute_t value;

    public RGReasonForUnreasonableRoute_t_pp cast() {
        return this;
    }

    public RGReasonForUnreasonableRoute_t value() {
        return value;
    }

    public void assign(RGReasonForUnreasonableRoute_t value) {
        this.value = value;
    }
}
