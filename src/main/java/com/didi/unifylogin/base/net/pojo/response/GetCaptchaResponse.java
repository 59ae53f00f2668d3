package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of getCaptcha: the picture (PNG, Base64).
 */
public class GetCaptchaResponse extends BaseResponse {

    public String captcha;
}
