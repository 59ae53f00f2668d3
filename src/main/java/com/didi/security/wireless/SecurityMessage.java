package com.didi.security.wireless;

/** One event for the security library: its kind, the business it comes from, its type and data. */
public class SecurityMessage {
    public int msgType;
    public String bizSource;
    public String eventType;
    public String eventData;

    public SecurityMessage(int msgType, String bizSource, String eventType, String eventData) {
        this.msgType = msgType;
        this.bizSource = bizSource;
        this.eventType = eventType;
        this.eventData = eventData;
    }
}
