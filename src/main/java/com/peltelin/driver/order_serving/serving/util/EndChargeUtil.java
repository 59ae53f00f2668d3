/*
 * Ends billing for an order that is in service. requestEndCharge looks up the cached order, shows
 * loading and calls the end-charge API, then routes the reply to finishOrder on errno 0 or
 * handleError otherwise, tracking the result code in both network outcomes. finishOrder gives the
 * response and order id to the callback in a Bundle, sends a local broadcast and uploads location
 * tracks. handleError shows a toast and reports the failure to the callback.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackEventUtil;

/**
 * 订单结束服务计费
 *
 */
public class EndChargeUtil {

    public Activity activity;

    /**
     * Set by each requestEndCharge call and read later by finishOrder when the reply arrives; a
     * new request on the same instance replaces it.
     */
    public NOrderInfo orderInfo;

    public IOrderServingCallbacks.IChargeEndCallback callback;

    /**
     * 订单结束服务结算计费
     */
    public EndChargeUtil(Activity activity, IOrderServingCallbacks.IChargeEndCallback iCallBack) {
        this.activity = activity;
        callback = iCallBack;
    }

    /**
     * 请求结束计费
     */
    public void requestEndCharge(final String orderId) {
        // An empty id or a missing activity returns silently, and the callback is not invoked.
        if (StringUtil.isEmpty(orderId) || activity == null) {
            return;
        }

        orderInfo = OrderCache.getInstance().getOrder(orderId);

        // An order not found in OrderCache also returns silently, before any loading or request.
        if (orderInfo == null) {
            return;
        }

        ServingUtil.showLoading(activity);
        new RequestHttpBiz().endCharge(orderId, new NetRequestCallback<NOrderEndChargeResponse>() {
            @Override
            public void onReceiveResponse(String id, NOrderEndChargeResponse response) {
                // Closes the loading shown before the request, in both the success and the failure
                // branch.
                ServingUtil.dismissAllDialogs();
                if (response != null && response.errno == 0) {
                    finishOrder(response);
                } else {
                    handleError(response);
                }
                // A null reply is tracked with the fixed code -10000 in place of an errno.
                int errno = response != null ? response.errno : -10000;
                TrackEventUtil.trackServingRequestResponse("dEndCharge", orderId, errno);
            }

            @Override
            public void onReceiveError(String id, BaseNetResponse error) {
                ServingUtil.dismissAllDialogs();
                // error may be null here, in which case handleError shows the local network-error
                // text.
                handleError(error);
                int errno = error != null ? error.errno : -10000;
                TrackEventUtil.trackServingRequestResponse("dEndCharge", orderId, errno);
            }
        });


    }

    /**
     * The callback receives the same response, which may be null.
     */
    public final void handleError(BaseNetResponse response) {
        if (response != null) {
            ToastUtil.showInfo(response.errmsg);
        } else {
            ToastUtil.showInfoRes(R.string.hh_main_driver_sdk_local_err_network);
        }
        if (callback != null) {
            callback.onChargeFailed(response);
        }
    }

    public final void finishOrder(NOrderEndChargeResponse response) {
        AppLogger.getInstance().info("> go finish order");
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_end_charge_response", response);
        // The id comes from the cached order fetched in requestEndCharge for the requested id.
        bundle.putString("params_oid", orderInfo.mOrderId);
        if (callback != null) {
            callback.onChargeSuccess(bundle);
        }
        // The success broadcast carries only the order id and goes through LocalBroadcastManager,
        // so it stays inside this app.
        Intent intent = new Intent("action_end_charge_success");
        intent.putExtra("params_oid", orderInfo.mOrderId);
        LocalBroadcastManager.getInstance(
                HHDriverApplication.getInstance()).sendBroadcast(intent);
        LocationReportBusinessService.getInstance().uploadTracks();

    }

}
