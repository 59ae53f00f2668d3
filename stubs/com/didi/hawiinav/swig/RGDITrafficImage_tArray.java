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

    public static RGDITrafficImage_tArray frompointer(RGDITrafficImage_tArray pointer) {
        return pointer == null ? new RGDITrafficImage_tArray(0) : pointer;
    }
}
