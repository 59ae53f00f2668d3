package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call ActiveBizAccount.
 */
public class ActiveBizAccountResponse extends BaseResponse {
}
