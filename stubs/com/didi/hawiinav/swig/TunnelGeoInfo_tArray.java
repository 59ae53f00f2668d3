/*
 * Stands in for the native route-guidance engine's TunnelGeoInfo_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_tArray {
    private final Object[] items;

    public TunnelGeoInfo_tArray(int nelements) {
        items = new Object[nelements];
    }

    public TunnelGeoInfo_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new TunnelGeoInfo_t();
        }
        return (TunnelGeoInfo_t) items[index];
    }

    public static TunnelGeoInfo_tArray frompointer(TunnelGeoInfo_t first) {
        TunnelGeoInfo_tArray array = new TunnelGeoInfo_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, TunnelGeoInfo_t value) {
        items[index] = value;
    }
}
