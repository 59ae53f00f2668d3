/*
 * Stands in for the native route-guidance engine's ng_char_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class ng_char_pp {
    private SWIGTYPE_p_unsigned_char value;

    public ng_char_pp cast() {
        return this;
    }

    public SWIGTYPE_p_unsigned_char value() {
        return value;
    }

    public void assign(SWIGTYPE_p_unsigned_char value) {
        this.value = value;
    }
}
