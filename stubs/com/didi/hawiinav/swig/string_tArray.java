/*
 * Stands in for the native route-guidance engine's string_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class string_tArray {
    private final Object[] items;

    public string_tArray(int nelements) {
        items = new Object[nelements];
    }

    public String getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? "" : (String) item;
    }

    public static string_tArray frompointer(string_tArray pointer) {
        return pointer == null ? new string_tArray(0) : pointer;
    }
}
