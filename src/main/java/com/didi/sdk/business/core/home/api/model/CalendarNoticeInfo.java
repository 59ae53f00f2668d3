package com.didi.sdk.business.core.home.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reminder the server offers for an order boom (busy period): where and when it is, in seconds,
 * and when to remind (an absolute time in seconds); the home/addboomnotice link carries it as JSON.
 */
public class CalendarNoticeInfo {
    @SerializedName("notice_id")
    public String noticeId;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("title")
    public String title;
    @SerializedName("address")
    public String address;
    @SerializedName("start_time")
    public Long startTime;
    @SerializedName("duration")
    public Long duration;
    @SerializedName("remind_time")
    public Long remindTime;
}
