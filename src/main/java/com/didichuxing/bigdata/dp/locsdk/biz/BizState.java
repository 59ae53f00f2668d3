package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * The driver's business state that the location SDK is told: going online and offline, and the
 * stages of an order.
 */
public enum BizState {
    USER_DRIVER_START_OFF,
    USER_DRIVER_END_OFF,
    ORDER_PICKUP,
    ORDER_WAIT,
    ORDER_ONTRIP,
    ORDER_COMPLETE,
    ORDER_CANCEL
}
