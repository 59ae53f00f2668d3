package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call NavIdList.
 */
public class NavIdListResponse extends BaseResponse {
}
