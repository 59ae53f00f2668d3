/*
 * Stands in for the native route-guidance engine's ng_wchar_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class ng_wchar_pp {
    private SWIGTYPE_p_unsigned_short value;

    public ng_wchar_pp cast() {
        return this;
    }

    public SWIGTYPE_p_unsigned_short value() {
        return value;
    }

    public void assign(SWIGTYPE_p_unsigned_short value) {
        this.value = value;
    }
}
