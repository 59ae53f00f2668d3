/*
 * Stands in for the native route-guidance engine's char_p_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class char_p_pp {
    private char_p_Array value;

    public char_p_pp cast() {
        return this;
    }

    public char_p_Array value() {
        return value;
    }

    public void assign(char_p_Array value) {
        this.value = value;
    }
}
