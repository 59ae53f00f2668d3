/*
 * Stands in for the native route-guidance engine's ng_wcharArray_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class ng_wcharArray_pp {
    private ng_wcharArray value;

    public ng_wcharArray_pp cast() {
        return this;
    }

    public ng_wcharArray value() {
        return value;
    }

    public void assign(ng_wcharArray value) {
        this.value = value;
    }
}
