/*
 * Stands in for the native route-guidance engine's string_t_pp: a native pointer-to-pointer (SWIG pointer class): the native call it is passed to sets the array it points at.
 */
package com.didi.hawiinav.swig;

public class string_t_pp {
    private string_t value;

    public string_t_pp cast() {
        return this;
    }

    public string_t value() {
        return value;
    }

    public void assign(string_t value) {
        this.value = value;
    }
}
