package com.kf.universal.base.http.model;

/** A failed request or payment: its code (-1 the network) and message. */
public class Error {

    public int code;
    public String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
