package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call CheckPwd.
 */
public class CheckPwdResponse extends BaseResponse {
}
