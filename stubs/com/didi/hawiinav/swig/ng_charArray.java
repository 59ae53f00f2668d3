/*
 * Stands in for the native route-guidance engine's ng_charArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class ng_charArray {
    private final Object[] items;

    public ng_charArray(int nelements) {
        items = new Object[nelements];
    }

    public int getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? 0 : (Integer) item;
    }

    public static ng_charArray frompointer(SWIGTYPE_p_unsigned_char pointer) {
        return new ng_charArray(0);
    }
}
