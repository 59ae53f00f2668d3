/*
 * Stands in for the native route-guidance engine's RGMJOLinkModel_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class RGMJOLinkModel_t_pp {
    private RGMJOLinkModel_t value;

    public RGMJOLinkModel_t_pp cast() {
        return this;
    }

    public RGMJOLinkModel_t value() {
        return value;
    }

    public void assign(RGMJOLinkModel_t value) {
        this.value = value;
    }
}
