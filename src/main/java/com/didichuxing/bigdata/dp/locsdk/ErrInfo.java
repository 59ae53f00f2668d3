/*
 * A mutable error record holding a number, a message and a source. Paired getters and setters with
 * different names (errNo/errorCode, errMessage/errorMessage/message) all read and write the same
 * two fields.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * Stand-in for the location SDK's ErrInfo (com.didichuxing.bigdata.dp.locsdk): the error code and
 * message a location listener is given when a fix fails.
 */
public class ErrInfo {

    private int errNo;
    /**
     * Message and source start as "", so toString prints "null" only if a setter was given null.
     */
    private String errMessage = "";
    private String source = "";

    /**
     * Leaves errNo at 0.
     */
    public ErrInfo() {
    }

    public ErrInfo(int errNo) {
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public int getErrorCode() {
        return errNo;
    }

    public void setErrorCode(int errorCode) {
        this.errNo = errorCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMsg(String errMsg) {
        this.errMessage = errMsg;
    }

    public String getErrorMessage() {
        return errMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errMessage = errorMessage;
    }

    public void setMessage(String message) {
        this.errMessage = message;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "ErrInfo{errNo=" + errNo + ", errMessage=" + errMessage + ", source=" + source + "}";
    }
}
