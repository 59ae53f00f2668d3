/*
 * Stands in for the native route-guidance engine's RGPbData_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGPbData_t {
    private int ngDataSize = 0;
    private int ngData = 0;
    private RGOrderPbData_t orderPbData;
    private int ngInfos = 0;

    public int getNgDataSize() {
        return ngDataSize;
    }

    public int getNgData() {
        return ngData;
    }

    public RGOrderPbData_t getOrderPbData() {
        return orderPbData;
    }

    public int getNgInfos() {
        return ngInfos;
    }

    public int target() {
        return 0;
    }
}
