/*
 * Stands in for the native route-guidance engine's RGPbData_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGPbData_t {
    private int ngDataSize = 0;
    private SWIGTYPE_p_unsigned_char ngData;
    private RGOrderPbData_t orderPbData;
    private RGNgInfos_t ngInfos;

    public int getNgDataSize() {
        return ngDataSize;
    }

    public SWIGTYPE_p_unsigned_char getNgData() {
        return ngData;
    }

    public RGOrderPbData_t getOrderPbData() {
        return orderPbData;
    }

    public RGNgInfos_t getNgInfos() {
        return ngInfos;
    }

    public int target() {
        return 0;
    }
}
