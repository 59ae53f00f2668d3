package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The sign marketing server's content for a place of the sign pages: errNo 0 when it has some. */
public class SignMarketingResponse implements Serializable {
    public int errNo;
}
