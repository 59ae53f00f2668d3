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

    /** The library is told that the data a server command asked for (its message id) is ready. */
    public static SecurityMessage create(String messageId) {
        return new SecurityMessage(SecurityManager.MSG_TYPE_REPORT, "wsg", "cmd_result", messageId);
    }
}
