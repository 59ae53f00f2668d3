/*
 * Stands in for the native route-guidance engine's RGRouteTag_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_tArray {
    private final Object[] items;

    public RGRouteTag_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGRouteTag_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGRouteTag_t();
        }
        return (RGRouteTag_t) items[index];
    }

    public static RGRouteTag_tArray frompointer(RGRouteTag_t first) {
        RGRouteTag_tArray array = new RGRouteTag_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGRouteTag_t value) {
        items[index] = value;
    }
}
