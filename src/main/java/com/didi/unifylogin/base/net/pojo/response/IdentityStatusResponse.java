package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call IdentityStatus.
 */
public class IdentityStatusResponse extends BaseResponse {
}
