/*
 * Joins two provider contracts into one order type that also reports an integer order code.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.TagHolder;

public interface IOrder extends IMServiceProvider.OrderServiceProvider, TagHolder.TagSource {
    int getOrderCode();
}
