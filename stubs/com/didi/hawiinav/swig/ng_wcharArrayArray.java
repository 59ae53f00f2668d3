/*
 * Stands in for the native route-guidance engine's ng_wcharArrayArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class ng_wcharArrayArray {
    private final Object[] items;

    public ng_wcharArrayArray(int nelements) {
        items = new Object[nelements];
    }

    public SWIGTYPE_p_unsigned_short getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? null : (SWIGTYPE_p_unsigned_short) item;
    }

    public static ng_wcharArrayArray frompointer(ng_wcharArray pointer) {
        return new ng_wcharArrayArray(0);
    }
}
