/*
 * Stands in for the native route-guidance engine's RGGeoPoint_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_tArray {
    private final Object[] items;

    public RGGeoPoint_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGGeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
        this(0);
    }

    protected static long getCPtr(RGGeoPoint_tArray obj) {
        return 0;
    }

    public void setitem(int index, RGGeoPoint_t value) {
        items[index] = value;
        if (index == 0 && value != null) {
            value.array = this;
        }
    }

    public RGGeoPoint_t getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? null : (RGGeoPoint_t) item;
    }

    public RGGeoPoint_t_pp cast() {
        RGGeoPoint_t_pp pointer = new RGGeoPoint_t_pp();
        pointer.assign((items.length == 0 ? null : getitem(0)));
        pointer.array = this;
        return pointer;
    }

    /** The array whose first element the pointer is (a record's point list), else an empty one. */
    public static RGGeoPoint_tArray frompointer(RGGeoPoint_t pointer) {
        return pointer != null && pointer.array != null ? pointer.array : new RGGeoPoint_tArray(0);
    }
}
