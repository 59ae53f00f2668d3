package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call GetCaptcha.
 */
public class GetCaptchaResponse extends BaseResponse {
}
