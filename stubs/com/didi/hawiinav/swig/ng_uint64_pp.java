/*
 * Stands in for the native route-guidance engine's ng_uint64_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class ng_uint64_pp {
    private ng_uint64Array value;

    public ng_uint64_pp cast() {
        return this;
    }

    public ng_uint64Array value() {
        return value;
    }

    public void assign(ng_uint64Array value) {
        this.value = value;
    }
}
