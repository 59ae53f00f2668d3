package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call VerifyCode.
 */
public class VerifyCodeResponse extends BaseResponse {

    /** Proof of the verified number that the host page receives. */
    public String access_token;
}
