package com.didichuxing.diface.appeal.internal;

/**
 * Posted on the bus when the user leaves the appeal: the face check's result it was about and
 * where it came from.
 */
public class AppealCancelEvent {
    public final int serviceCode;
    public final String serviceMsg;
    public final int from;

    public AppealCancelEvent(int serviceCode, String serviceMsg, int from) {
        this.serviceCode = serviceCode;
        this.serviceMsg = serviceMsg;
        this.from = from;
    }
}
