/*
 * Stands in for the native route-guidance engine's byte-buffer handle (SWIG binding: an opaque
 * pointer into the engine's memory, read through getCPtr).
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_unsigned_char {
    private final long swigCPtr;

    protected SWIGTYPE_p_unsigned_char() {
        swigCPtr = 0;
    }

    protected SWIGTYPE_p_unsigned_char(long cPtr) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(SWIGTYPE_p_unsigned_char obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
