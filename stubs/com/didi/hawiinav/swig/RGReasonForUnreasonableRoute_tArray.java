/*
 * Stands in for the native route-guidance engine's RGReasonForUnreasonableRoute_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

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

    public static RGReasonForUnreasonableRoute_tArray frompointer(RGReasonForUnreasonableRoute_tArray pointer) {
        return pointer == null ? new RGReasonForUnreasonableRoute_tArray(0) : pointer;
    }
}
