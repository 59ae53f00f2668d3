package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * What the VDR (dead-reckoning) stage adds to a fused fix: whether the car is in a tunnel (slope
 * status 1) or out (0), and whether the fix is of low confidence (1) or not (0).
 */
public class DLocationExtraVDRInfo implements DLocationExtra {
    private int slopeStatus = -1;
    private int lowConfidenceStatus = -1;

    public int getSlopeStatus() {
        return slopeStatus;
    }

    public void setSlopeStatus(int slopeStatus) {
        this.slopeStatus = slopeStatus;
    }

    public int getLowConfidenceStatus() {
        return lowConfidenceStatus;
    }

    public void setLowConfidenceStatus(int lowConfidenceStatus) {
        this.lowConfidenceStatus = lowConfidenceStatus;
    }
}
