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

    public static RGPassingPoint_tArray frompointer(RGPassingPoint_t first) {
        RGPassingPoint_tArray array = new RGPassingPoint_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGPassingPoint_t value) {
        items[index] = value;
    }
}
