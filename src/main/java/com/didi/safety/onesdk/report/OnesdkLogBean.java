package com.didi.safety.onesdk.report;

/**
 * One OneSdk log record: its event and when the client made it.
 */
public class OnesdkLogBean {
    public String eventid;
    public long client_timestamp;
}
