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

    public static RGDIMarker_tArray frompointer(RGDIMarker_tArray pointer) {
        return pointer == null ? new RGDIMarker_tArray(0) : pointer;
    }
}
