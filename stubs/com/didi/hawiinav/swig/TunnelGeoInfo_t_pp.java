/*
 * Stands in for the native route-guidance engine's TunnelGeoInfo_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_t_pp {
    private TunnelGeoInfo_t value;

    public TunnelGeoInfo_t_pp cast() {
        return this;
    }

    public TunnelGeoInfo_t value() {
        return value;
    }

    public void assign(TunnelGeoInfo_t value) {
        this.value = value;
    }
}
