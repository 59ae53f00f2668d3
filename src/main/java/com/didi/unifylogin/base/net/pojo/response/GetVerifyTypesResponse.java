package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call GetVerifyTypes.
 */
public class GetVerifyTypesResponse extends BaseResponse {
}
