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

    public static string_tArray frompointer(string_t first) {
        string_tArray array = new string_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, string_t value) {
        items[index] = value;
    }
}
