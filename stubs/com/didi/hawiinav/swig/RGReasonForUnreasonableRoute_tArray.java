/*
 * Stands in for the native route-guidance engine's RGReasonForUnreasonableRoute_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

/**
 * Unlike SWIG arrays, frompointer keeps only one element, and empty slots get new default records.
 */
public class RGReasonForUnreasonableRoute_tArray {
    private final Object[] items;

    public RGReasonForUnreasonableRoute_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGReasonForUnreasonableRoute_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGReasonForUnreasonableRoute_t();
        }
        return (RGReasonForUnreasonableRoute_t) items[index];
    }

    public static RGReasonForUnreasonableRoute_tArray frompointer(RGReasonForUnreasonableRoute_t first) {
        RGReasonForUnreasonableRoute_tArray array = new RGReasonForUnreasonableRoute_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGReasonForUnreasonableRoute_t value) {
        items[index] = value;
    }
}
