package com.peltelin.driver.order_serving.charge;

/**
 * 实时计价信息
 */
public class NOrderRealTimeFee {

    // 订单id
    public String mOrderId;

    // 实时的费用
    public double mTotalFee;

    // 实时的费用, string 类型, 有可能保留小数点后两位
    public String mTotalFeeRawString;

    // 时间, 用于判断不同的消息的时序性
    public int mTimeStamp;

}
