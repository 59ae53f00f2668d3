package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * What every passport answer carries: errno 0 is success, otherwise error says why.
 */
public class BaseResponse implements Serializable {

    public int errno;
    public String error;
    public String requestid;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errno=" + errno + ", error=" + error + "}";
    }
}
