package com.kf.universal.pay.sdk.net;

/** The pay server's answer: errno 0 and the data, or errno and the message of the refusal. */
public class PayResult<T> {

    public int errno;
    public String errmsg;
    public T data;
}
