/*
 * Stands in for the native route-guidance engine's RGMarkerSection_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGMarkerSection_tArray {
    private final Object[] items;

    public RGMarkerSection_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGMarkerSection_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGMarkerSection_t();
        }
        return (RGMarkerSection_t) items[index];
    }

    public static RGMarkerSection_tArray frompointer(RGMarkerSection_t first) {
        RGMarkerSection_tArray array = new RGMarkerSection_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGMarkerSection_t value) {
        items[index] = value;
    }
}
