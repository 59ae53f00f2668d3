package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call GetEmailInfo.
 */
public class GetEmailInfoResponse extends BaseResponse {
}
