/*
 * Stands in for the native route-guidance engine's RGDIMarker_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGDIMarker_tArray {
    private final Object[] items;

    public RGDIMarker_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGDIMarker_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGDIMarker_t();
        }
        return (RGDIMarker_t) items[index];
    }

    public static RGDIMarker_tArray frompointer(RGDIMarker_t first) {
        RGDIMarker_tArray array = new RGDIMarker_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGDIMarker_t value) {
        items[index] = value;
    }
}
