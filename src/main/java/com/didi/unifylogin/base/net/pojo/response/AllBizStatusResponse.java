package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call AllBizStatus.
 */
public class AllBizStatusResponse extends BaseResponse {
}
