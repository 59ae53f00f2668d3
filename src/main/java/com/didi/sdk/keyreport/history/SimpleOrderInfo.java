package com.didi.sdk.keyreport.history;

/**
 * An order as its report history shows it: start and end address, how many reports the driver
 * filed for it, and its id.
 */
public class SimpleOrderInfo {
    public final String startAddress;
    public final String endAddress;
    public final int reportCount;
    public final String orderId;

    public SimpleOrderInfo(String startAddress, String endAddress, int reportCount, String orderId) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.reportCount = reportCount;
        this.orderId = orderId;
    }
}
