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

    public static RGMJOLinkModel_tArray frompointer(RGMJOLinkModel_tArray pointer) {
        return pointer == null ? new RGMJOLinkModel_tArray(0) : pointer;
    }
}
