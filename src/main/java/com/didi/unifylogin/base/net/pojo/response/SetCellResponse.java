package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call SetCell.
 */
public class SetCellResponse extends BaseResponse {
}
