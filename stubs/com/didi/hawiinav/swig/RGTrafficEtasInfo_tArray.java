/*
 * Stands in for the native route-guidance engine's RGTrafficEtasInfo_tArray: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

public class RGTrafficEtasInfo_tArray {
    private final Object[] items;

    public RGTrafficEtasInfo_tArray(int nelements) {
        items = new Object[nelements];
    }

    public void setitem(int index, RGTrafficEtasInfo_t value) {
        items[index] = value;
    }

    public RGTrafficEtasInfo_t_pp cast() {
        RGTrafficEtasInfo_t_pp pointer = new RGTrafficEtasInfo_t_pp();
        pointer.assign((items.length == 0 ? null : getitem(0)));
        return pointer;
    }

    public RGTrafficEtasInfo_t getitem(int index) {
        if (items[index] == null) {
            items[index] = new RGTrafficEtasInfo_t();
        }
        return (RGTrafficEtasInfo_t) items[index];
    }
}
