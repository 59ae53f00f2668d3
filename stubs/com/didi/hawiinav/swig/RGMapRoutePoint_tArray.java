/*
 * Stands in for the native route-guidance engine's RGMapRoutePoint_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_tArray {
    private final Object[] items;

    public RGMapRoutePoint_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGMapRoutePoint_t getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? null : (RGMapRoutePoint_t) item;
    }

    public static RGMapRoutePoint_tArray frompointer(RGMapRoutePoint_t pointer) {
        return new RGMapRoutePoint_tArray(0);
    }
}
