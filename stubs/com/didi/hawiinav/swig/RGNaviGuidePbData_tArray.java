/*
 * Stands in for the native route-guidance engine's RGNaviGuidePbData_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGNaviGuidePbData_tArray {
    private final Object[] items;

    public RGNaviGuidePbData_tArray(int nelements) {
        items = new Object[nelements];
    }

    public RGNaviGuidePbData_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGNaviGuidePbData_t();
        }
        return (RGNaviGuidePbData_t) items[index];
    }

    public static RGNaviGuidePbData_tArray frompointer(RGNaviGuidePbData_t first) {
        RGNaviGuidePbData_tArray array = new RGNaviGuidePbData_tArray(first == null ? 0 : 1);
        if (first != null) {
            array.setitem(0, first);
        }
        return array;
    }

    public void setitem(int index, RGNaviGuidePbData_t value) {
        items[index] = value;
    }
}
