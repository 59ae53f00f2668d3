package com.garmetro.finance.hebe.net.response;

import java.io.Serializable;

/** The monthly pay server's answer: error code 0, or the code and message of the refusal. */
public class HebeBaseResponse implements Serializable {
    public int errorCode;
    public String errorMsg;
}
