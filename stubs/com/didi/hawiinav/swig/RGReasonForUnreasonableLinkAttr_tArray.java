/*
 * Stands in for the native route-guidance engine's RGReasonForUnreasonableLinkAttr_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

/**
 * Unlike SWIG arrays, frompointer here holds only the given record, and getitem creates default
 * records in empty slots.
 */
public class RGReasonForUnreasonableLinkAttr_tArray {
    private final Object[] items;

    public RGReasonForUnreasonableLinkAttr_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGReasonForUnreasonableLinkAttr getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGReasonForUnreasonableLinkAttr();
        }
        return (RGReasonForUnreasonableLinkAttr) items[index];
    }

    public static RGReasonForUnreasonableLinkAttr_tArray frompointer(RGReasonForUnreasonableLinkAttr first) {
        RGReasonForUnreasonableLinkAttr_tArray array = new RGReasonForUnreasonableLinkAttr_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGReasonForUnreasonableLinkAttr value) {
        items[index] = value;
    }
}
