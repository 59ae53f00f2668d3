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

    /** The native address of the pointer (SWIG's getCPtr); the stand-in's identity, 0 for none. */
    protected static long getCPtr(SWIGTYPE_p_void obj) {
        return obj == null ? 0 : System.identityHashCode(obj);
    }

    public Object target() {
        return target;
    }
}
