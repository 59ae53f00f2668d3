/*
 * Stands in for the native route-guidance engine's LinkBrief_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class LinkBrief_tArray {
    private final Object[] items;

    public LinkBrief_tArray(int nelements) {
        items = new Object[nelements];
    }

    public LinkBrief_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new LinkBrief_t();
        }
        return (LinkBrief_t) items[index];
    }

    public static LinkBrief_tArray frompointer(LinkBrief_tArray pointer) {
        return pointer == null ? new LinkBrief_tArray(0) : pointer;
    }
}
