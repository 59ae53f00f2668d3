package com.didi.speechsynthesizer.download;

/**
 * description:
 * 下载过程中的异常
 *
 */
public class DownloadException extends Exception {
    private String errorMessage;
    private int errorCode;

    /**
     * Sets the value of the <code>errorCode</code> property.
     *
     * @param errorCode New value of property errorCode.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Accessor for the <code>errorMessage</code> property.
     *
     * @return Value of property errorMessage.
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Sets the value of the <code>errorMessage</code> property.
     *
     * @param errorMsg New value of property errorMessage.
     */
    public void setErrorMessage(String errorMsg) {
        this.errorMessage = errorMsg;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Leaves errorCode at 0 and errorMessage null until the setters are called.
     */
    public DownloadException() {
    }

    /**
     * Creates a new instance of <code>DownloadException</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public DownloadException(String msg) {
        super(msg);
        this.errorMessage = msg;
    }

    /**
     * errorMessage mirrors the detail message so callers can read it without getMessage.
     */
    public DownloadException(int errorCode, final String msg) {
        super(msg);
        this.errorCode = errorCode;
        this.errorMessage = msg;
    }

    /**
     * Only the cause is kept here, so getErrorMessage returns null even though getMessage may show
     * the cause.
     */
    public DownloadException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    /**
     * Constructs an instance of <code>DownloadException</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public DownloadException(String msg, Throwable e) {
        super(msg, e);
        this.errorMessage = msg;
    }

    public DownloadException(int errorCode, final String msg, Throwable e) {
        super(msg, e);
        this.errorCode = errorCode;
        this.errorMessage = msg;
    }

    /**
     * Neither errorCode nor errorMessage is set; the code stays 0.
     */
    public DownloadException(Throwable e) {
        super(e);
    }
}
