package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of getIdentityStatus: 0 while the account's identity is not certified.
 */
public class IdentityStatusResponse extends BaseResponse {

    public int status;
}
