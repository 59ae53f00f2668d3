/*
 * Stands in for the native route-guidance engine's RGTrafficLine_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_tArray {
    private final Object[] items;

    public RGTrafficLine_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGTrafficLine_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGTrafficLine_t();
        }
        return (RGTrafficLine_t) items[index];
    }

    public static RGTrafficLine_tArray frompointer(RGTrafficLine_t first) {
        RGTrafficLine_tArray array = new RGTrafficLine_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGTrafficLine_t value) {
        items[index] = value;
    }
}
