/*
 * Copies a native unsigned-char buffer, reached through a SWIG pointer wrapper, into a new Java
 * byte array by way of the native method copyDataFromNative.
 */
package com.didi.hawiinav.route.search;

import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_char;

public class NaviGuideOriginData extends SWIGTYPE_p_unsigned_char {
    public native static void copyDataFromNative(long jCPtr, int len, byte[] arr);

    /**
     * Returns null for a null wrapper. Otherwise it allocates len bytes for native code to fill,
     * and a negative len throws NegativeArraySizeException.
     */
    public static byte[] copyBytes(SWIGTYPE_p_unsigned_char p, int len) {
        if (p != null) {
            long ptr = SWIGTYPE_p_unsigned_char.getCPtr(p);
            byte[] data = new byte[len];
            copyDataFromNative(ptr, len, data);
            return data;
        }
        return null;
    }
}
