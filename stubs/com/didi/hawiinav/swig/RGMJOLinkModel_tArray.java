/*
 * Stands in for the native route-guidance engine's RGMJOLinkModel_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGMJOLinkModel_tArray {
    private final Object[] items;

    public RGMJOLinkModel_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGMJOLinkModel_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGMJOLinkModel_t();
        }
        return (RGMJOLinkModel_t) items[index];
    }

    public static RGMJOLinkModel_tArray frompointer(RGMJOLinkModel_t first) {
        RGMJOLinkModel_tArray array = new RGMJOLinkModel_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGMJOLinkModel_t value) {
        items[index] = value;
    }
}
