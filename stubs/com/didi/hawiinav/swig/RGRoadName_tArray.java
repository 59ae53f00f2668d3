/*
 * Stands in for the native route-guidance engine's RGRoadName_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGRoadName_tArray {
    private final Object[] items;

    public RGRoadName_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGRoadName_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGRoadName_t();
        }
        return (RGRoadName_t) items[index];
    }

    public static RGRoadName_tArray frompointer(RGRoadName_t first) {
        RGRoadName_tArray array = new RGRoadName_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGRoadName_t value) {
        items[index] = value;
    }
}
