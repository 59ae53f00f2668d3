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

    public static RGTrafficLine_tArray frompointer(RGTrafficLine_tArray pointer) {
        return pointer == null ? new RGTrafficLine_tArray(0) : pointer;
    }
}
