package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call VerifyCode.
 */
public class VerifyCodeResponse extends BaseResponse {
}
