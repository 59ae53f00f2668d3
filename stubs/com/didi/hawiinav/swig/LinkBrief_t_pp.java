/*
 * Stands in for the native route-guidance engine's LinkBrief_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class LinkBrief_t_pp {
    private LinkBrief_t value;

    public LinkBrief_t_pp cast() {
        return this;
    }

    public LinkBrief_t value() {
        return value;
    }

    public void assign(LinkBrief_t value) {
        this.value = value;
    }
}
