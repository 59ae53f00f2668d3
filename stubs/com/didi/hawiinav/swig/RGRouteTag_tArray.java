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

    public static RGRouteTag_tArray frompointer(RGRouteTag_tArray pointer) {
        return pointer == null ? new RGRouteTag_tArray(0) : pointer;
    }
}
