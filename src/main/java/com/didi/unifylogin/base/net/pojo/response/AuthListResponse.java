package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call AuthList.
 */
public class AuthListResponse extends BaseResponse {
}
