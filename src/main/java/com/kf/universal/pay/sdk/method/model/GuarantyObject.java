package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** The guaranty that signing from the prepay page is tied to; its call-back parameters go to the sign. */
public class GuarantyObject implements Serializable {

    public String callBackParams;

    public String getCallBackParams() {
        return callBackParams;
    }
}
