package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The sign marketing server's answer to a signed contract: errNo 0 when it has a reward to show. */
public class SignSucDialogResponse implements Serializable {
    public int errNo;
}
