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

    public static RGRoadName_tArray frompointer(RGRoadName_tArray pointer) {
        return pointer == null ? new RGRoadName_tArray(0) : pointer;
    }
}
