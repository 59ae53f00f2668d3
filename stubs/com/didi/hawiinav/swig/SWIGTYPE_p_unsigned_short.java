/*
 * Stands in for the native route-guidance engine's SWIGTYPE_p_unsigned_short: an opaque native pointer (SWIG).
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_unsigned_short {
    private final Object target;

    public SWIGTYPE_p_unsigned_short() {
        this(null);
    }

    public SWIGTYPE_p_unsigned_short(Object target) {
        this.target = target;
    }

    public Object target() {
        return target;
    }
}
