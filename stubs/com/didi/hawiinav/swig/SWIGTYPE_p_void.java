/*
 * Stands in for the native route-guidance engine's SWIGTYPE_p_void: an opaque native pointer (SWIG).
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_void {
    private final Object target;

    public SWIGTYPE_p_void() {
        this(null);
    }

    public SWIGTYPE_p_void(Object target) {
        this.target = target;
    }

    public Object target() {
        return target;
    }
}
