package com.didichuxing.dfbasesdk.data;

/**
 * The common part of the face server's answers: its code (0 is success) and message.
 */
public class BaseInnerResult implements java.io.Serializable {
    public int code;
    public String message;
}
