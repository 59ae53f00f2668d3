package com.didichuxing.diface.appeal.internal;

/**
 * Posted on the bus when an appeal's materials went in: every appeal page closes.
 */
public class AppealDoneEvent {
    public final boolean success;
    public final int status;

    public AppealDoneEvent(boolean success, int status) {
        this.success = success;
        this.status = status;
    }
}
