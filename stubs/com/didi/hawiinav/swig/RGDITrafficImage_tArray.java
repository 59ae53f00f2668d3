/*
 * Stands in for the native route-guidance engine's RGDITrafficImage_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficImage_tArray {
    private final Object[] items;

    public RGDITrafficImage_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGDITrafficImage_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGDITrafficImage_t();
        }
        return (RGDITrafficImage_t) items[index];
    }

    public static RGDITrafficImage_tArray frompointer(RGDITrafficImage_t first) {
        RGDITrafficImage_tArray array = new RGDITrafficImage_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGDITrafficImage_t value) {
        items[index] = value;
    }
}
