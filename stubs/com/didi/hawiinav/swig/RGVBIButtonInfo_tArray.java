/*
 * Stands in for the native route-guidance engine's RGVBIButtonInfo_tArray: a native array (SWIG carrays), kept as
 * a Java array.
 */
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_tArray {
    private final RGVBIButtonInfo_t[] items;

    public RGVBIButtonInfo_tArray(int nelements) {
        items = new RGVBIButtonInfo_t[nelements];
    }

    public void setitem(int index, RGVBIButtonInfo_t value) {
        items[index] = value;
        if (index == 0 && value != null) {
            value.array = this;
        }
    }

    public RGVBIButtonInfo_t getitem(int index) {
        return index < items.length ? items[index] : null;
    }

    /** The array whose first element the pointer is (a mission's buttons), else an empty one. */
    public static RGVBIButtonInfo_tArray frompointer(RGVBIButtonInfo_t pointer) {
        return pointer != null && pointer.array != null ? pointer.array : new RGVBIButtonInfo_tArray(0);
    }
}
