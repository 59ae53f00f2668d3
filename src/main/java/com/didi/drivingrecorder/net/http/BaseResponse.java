/*
 * Serializable envelope with a numeric status and message and error strings, which DataResponse
 * extends with a typed payload; status is 0 and the strings are null until set.
 */
package com.didi.drivingrecorder.net.http;

import java.io.Serializable;

public class BaseResponse implements Serializable{
    private int status;
    private String message;
    private String error;

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
