package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call SetEmail.
 */
public class SetEmailResponse extends BaseResponse {
}
