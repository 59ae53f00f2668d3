/*
 * Stands in for the native route-guidance engine's RGPassingPoint_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGPassingPoint_tArray {
    private final Object[] items;

    public RGPassingPoint_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGPassingPoint_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGPassingPoint_t();
        }
        return (RGPassingPoint_t) items[index];
    }

    public static RGPassingPoint_tArray frompointer(RGPassingPoint_tArray pointer) {
        return pointer == null ? new RGPassingPoint_tArray(0) : pointer;
    }
}
