package com.didi.safety.onesdk.report;

/**
 * One log record of the car-face flow: its event and when the client made it.
 */
public class OneSDKLogBeanForcarface {
    public String eventid;
    public long client_timestamp;
}
