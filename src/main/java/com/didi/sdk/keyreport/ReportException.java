package com.didi.sdk.keyreport;

/** A report request that can't be made (a missing parameter) or that the server refused. */
public class ReportException extends RuntimeException {
    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int ERROR_CODE_PARAMETER = 1;

    public final int errorCode;

    public ReportException(String message) {
        this(ERROR_CODE_UNKNOWN, message);
    }

    public ReportException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
