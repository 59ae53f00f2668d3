package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call CountryList.
 */
public class CountryListResponse extends BaseResponse {
}
