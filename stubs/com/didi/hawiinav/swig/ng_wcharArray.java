/*
 * Stands in for the native route-guidance engine's ng_wcharArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class ng_wcharArray {
    private final Object[] items;

    public ng_wcharArray(int nelements) {
        items = new Object[nelements];
    }

    public int getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? 0 : (Integer) item;
    }

    public static ng_wcharArray frompointer(SWIGTYPE_p_unsigned_short pointer) {
        return new ng_wcharArray(0);
    }
}
