/*
 * Stands in for the native route-guidance engine's RGRoadName_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGRoadName_t_pp {
    private RGRoadName_t value;

    public RGRoadName_t_pp cast() {
        return this;
    }

    public RGRoadName_t value() {
        return value;
    }

    public void assign(RGRoadName_t value) {
        this.value = value;
    }
}
