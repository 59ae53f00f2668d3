/*
 * Stands in for the native route-guidance engine's RGRemainTime_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGRemainTime_tArray {
    private final Object[] items;

    public RGRemainTime_tArray(int nelements) {
        items = new Object[nelements];
    }

    public int getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? 0 : (Integer) item;
    }

    public static RGRemainTime_tArray frompointer(RGRemainTime_tArray pointer) {
        return pointer == null ? new RGRemainTime_tArray(0) : pointer;
    }
}
