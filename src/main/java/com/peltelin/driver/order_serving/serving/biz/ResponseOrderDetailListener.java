/*
 * Handles the reply to an order-detail request. On success, a travel order is split into its
 * orders, the list is cached in OrderCache, and the first order replaces mCurOrder. A plain order
 * with a blank id gets this listener's orderId. A non-zero errno with a non-empty errmsg shows an
 * error toast. Every reply, null included, then reaches onOrderDetailReceived, and a network error
 * sends the same request again with this listener until the retry limit is passed.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.StringUtil;

import ad0.CollectionUtils;

import java.util.ArrayList;

public abstract class ResponseOrderDetailListener<T> implements NetRequestCallback<OrderDetailResponse> {

    public String orderId;
    public String travelId;
    public int errorCount;
    /**
     * Set to -1 by the two-argument constructor, which means retrying without limit; 0 means a
     * failed request is never retried.
     */
    public final int maxRetryCount;

    public ResponseOrderDetailListener(String orderId, String travelId) {
        this.errorCount = 0;
        this.orderId = orderId;
        this.travelId = travelId;
        this.maxRetryCount = -1;
    }

    public ResponseOrderDetailListener(String orderId, String travelId, int maxRetryCount) {
        this.errorCount = 0;
        this.orderId = orderId;
        this.travelId = travelId;
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public void onReceiveResponse(String callbackId, OrderDetailResponse result) {
        if (result != null) {
            if (result.errno == 0) {
                if (result.mCurOrder != null && result.mCurOrder.isTravelOrder()) {
                    ArrayList<NOrderInfo> orders = result.mCurOrder.splitTravelOrders();
                    OrderCache.getInstance().setOrderList(orders);
                    if (!CollectionUtils.isEmpty(orders)) {
                        // If the split yields no orders, mCurOrder stays the undivided travel
                        // order, even though the cached list is empty.
                        result.mCurOrder = orders.get(0);
                    }
                } else {
                    if (result.mCurOrder != null && StringUtil.isEmpty(result.mCurOrder.mOrderId)) {
                        result.mCurOrder.mOrderId = orderId;
                    }
                }
            } else {
                if (!StringUtil.isEmpty(result.errmsg)) {
                    ToastUtil.showError(result.errmsg);
                }
            }
        }
        // Called for null and error replies as well, so overrides must check result and errno
        // themselves.
        onOrderDetailReceived(result);
    }

    public void onOrderDetailReceived(OrderDetailResponse result) {
    }

    @Override
    public void onReceiveError(String callbackId, BaseNetResponse error) {
        // errorCount counts failures across the whole retry chain and is never reset; with
        // maxRetryCount 2, the first and second errors retry and the third stops.
        errorCount++;
        // 未超出指定重试次数，继续重试
        if (errorCount <= maxRetryCount || maxRetryCount == -1) {
            // 继续重试
            new RequestHttpBiz().getOrderDetail(orderId, travelId, this);
        }
    }
}
