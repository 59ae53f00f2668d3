package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call Rut.
 */
public class RutResponse extends BaseResponse {
}
