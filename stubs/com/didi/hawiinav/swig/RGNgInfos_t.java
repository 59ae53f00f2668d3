/*
 * Stands in for the native route-guidance engine's RGNgInfos_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGNgInfos_t {
    private String recommendInfo = "";
    private int ngPbCnt = 0;
    private int ngPackageStrategy = 0;
    private int toastSize = 0;
    private RGToastInfo_t toastInfos;
    private RGNaviGuidePbData_t ngPbData;

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public int getNgPbCnt() {
        return ngPbCnt;
    }

    public int getNgPackageStrategy() {
        return ngPackageStrategy;
    }

    public int getToastSize() {
        return toastSize;
    }

    public RGToastInfo_t getToastInfos() {
        return toastInfos;
    }

    public RGNaviGuidePbData_t getNgPbData() {
        return ngPbData;
    }
}
