/*
 * Stands in for the native route-guidance engine's RGPbData_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGPbData_tArray {
    private final Object[] items;

    public RGPbData_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGPbData_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGPbData_t();
        }
        return (RGPbData_t) items[index];
    }

    public static RGPbData_tArray frompointer(RGPbData_t first) {
        RGPbData_tArray array = new RGPbData_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGPbData_t value) {
        items[index] = value;
    }
}
