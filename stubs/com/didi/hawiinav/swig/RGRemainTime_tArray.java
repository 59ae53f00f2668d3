/*
 * Stands in for the native route-guidance engine's RGRemainTime_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGRemainTime_tArray {
    private final Object[] items;

    public RGRemainTime_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGRemainTime_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGRemainTime_t();
        }
        return (RGRemainTime_t) items[index];
    }

    public static RGRemainTime_tArray frompointer(RGRemainTime_t first) {
        RGRemainTime_tArray array = new RGRemainTime_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGRemainTime_t value) {
        items[index] = value;
    }
}
