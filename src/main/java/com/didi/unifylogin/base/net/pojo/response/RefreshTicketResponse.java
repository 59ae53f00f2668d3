package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call RefreshTicket.
 */
public class RefreshTicketResponse extends BaseResponse {
}
