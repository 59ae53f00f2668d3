/*
 * Stands in for the native route-guidance engine's RGToastInfo_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGToastInfo_tArray {
    private final Object[] items;

    public RGToastInfo_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGToastInfo_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGToastInfo_t();
        }
        return (RGToastInfo_t) items[index];
    }

    public static RGToastInfo_tArray frompointer(RGToastInfo_t first) {
        RGToastInfo_tArray array = new RGToastInfo_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGToastInfo_t value) {
        items[index] = value;
    }
}
