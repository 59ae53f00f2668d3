/*
 * Base callback for travel requests that takes orderId from the order OrderCache holds as current
 * when the listener is created; orderId stays null if there is none.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public abstract class TravelBaseResponseListener<T> implements NetRequestCallback<T> {

    public String orderId;

    public TravelBaseResponseListener() {
        CommonNOrderInfo curOrder = OrderCache.getInstance().getCurrentOrder();
        if (curOrder != null) {
            this.orderId = curOrder.mOrderId;
        }
    }
}
