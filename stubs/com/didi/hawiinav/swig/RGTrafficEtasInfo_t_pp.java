/*
 * Stands in for the native route-guidance engine's RGTrafficEtasInfo_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGTrafficEtasInfo_t_pp {
    private RGTrafficEtasInfo_t value;

    public RGTrafficEtasInfo_t_pp cast() {
        return this;
    }

    public RGTrafficEtasInfo_t value() {
        return value;
    }

    public void assign(RGTrafficEtasInfo_t value) {
        this.value = value;
    }
}
