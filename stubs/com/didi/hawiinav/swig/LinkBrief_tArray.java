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

    public static LinkBrief_tArray frompointer(LinkBrief_t first) {
        LinkBrief_tArray array = new LinkBrief_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, LinkBrief_t value) {
        items[index] = value;
    }
}
