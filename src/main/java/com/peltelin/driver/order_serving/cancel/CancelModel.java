package com.peltelin.driver.order_serving.cancel;

/**
 * Plain data holder shared by driver and passenger cancel paths; fields default to null, 0 and
 * false.
 */
public class CancelModel {
    // 行程id
    public String travelId;

    // 订单id
    public String oid;

    // 取消类型
    public int action;

    // 取消播报文案
    public String tts;

    // 取消内容
    public String content;

    // 取消成功
    public boolean isSuccess;

    // 标题
    public String title;
}
