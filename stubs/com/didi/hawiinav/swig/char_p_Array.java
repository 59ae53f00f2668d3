/*
 * Stands in for the native route-guidance engine's char_p_Array: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class char_p_Array {
    private final Object[] items;

    public char_p_Array(int nelements) {
        items = new Object[nelements];
    }

    public String getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? "" : (String) item;
    }

    public char_p_pp cast() {
        char_p_pp pointer = new char_p_pp();
        pointer.assign(this);
        return pointer;
    }
}
