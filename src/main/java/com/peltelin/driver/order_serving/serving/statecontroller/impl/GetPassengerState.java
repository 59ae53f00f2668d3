/*
 * Implements the pickup-arrival state, whose status code is 1. arrive passes the driver's bundle
 * to onArrival, which parses an optional JSON "extra_params" string into a map. sendArrivedRequest
 * then shows loading, broadcasts a pre-change intent and calls reportArrived. A null or errno-0
 * reply goes to onArrivedResponse. That method marks the cached order as status 2, saves any late
 * control, stops the late timer, advances the state machine through processNext and hides loading.
 * lateExecutor is shut down both on that path and in exit, so no late timer outlives the state.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.biz.TravelBaseResponseListener;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackEventUtil;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class GetPassengerState extends BaseState {
    public ScheduledExecutorService lateExecutor;

    @Override
    public int getStatus() {
        // StateManager logs this value when leaving the state.
        return 1;
    }

    /**
     * 处理到达请求的答复
     * 判断是否需要处理该请求
     * 提取lateControl更新缓存数据
     * 驱动状态机进入下一状态
     */
    public void onArrivedResponse(Object requestId, NOrderArrivedResponse response, String requestOid) {
        if (response != null) {
            if (response.errno == 0) {
                CommonNOrderInfo orderInfo = OrderCache.getInstance().getActiveOrder();
                if (null == orderInfo) {
                    return;
                }

                // The stale check's result is ignored, so the state still advances; only its side
                // effect of writing status 2 into the cache is kept.
                validateRequestOid(requestOid);

                // 存超时监控
                NOrderArrivedResponse.OrderArrivedData arrivedData = response.data;
                if (null != arrivedData && arrivedData.lateControl != null) {
                    saveLateControl(arrivedData.lateControl, requestOid);
                }
                // The late timer is stopped before processNext, so it is already down when
                // StateManager later calls exit and stops it again.
                cancelLateTimer();

                processNext(null, "GetPassengerState");
            } else if (response.errno == 13059) {
                // Status-conflict replies go to ServingUtil with the request's order id instead of
                // a plain toast.
                ServingUtil.handleOrderStatusError(controller.getContext(), response, requestOid);
            } else {
                ToastUtil.showError(response.errmsg);
            }
        } else {
            ToastUtil.showInfoRes(R.string.hh_main_driver_sdk_local_err_network);
        }
        // Runs on every branch, including a null response or the early return skipped only when
        // there is no active order.
        hideLoading();
    }

    public void validateRequestOid(String requestOid) {
        CommonNOrderInfo orderInfo = OrderCache.getInstance().getActiveOrder();
        if (null == orderInfo) {
            return;
        }

        // Returns without writing anything when no order is active.
        isRequestStale(requestOid, orderInfo.mOrderId, 2);
    }

    @Override
    public void enter(Bundle bundle) {
        super.enter(bundle);
        AppLogger.getLogger().info("GetPassengerState enter");
        OrderCache.getInstance().getActiveOrder();
    }

    @Override
    public void exit() {
        super.exit();
        AppLogger.getLogger().info("GetPassengerState exit");
        // Exit stops the timer even if no arrival reply came back.
        cancelLateTimer();
    }

    public void sendArrivedRequest(Map<String, String> extraInfo) {
        AppLogger.getLogger().info("try to send get passenger");
        NOrderInfo currentOrder = OrderCache.getInstance().getActiveOrder();
        // With no active order, nothing is sent and no loading is shown.
        if (currentOrder != null) {
            showLoading();

            // 通知订单状态即将变化
            Intent intent = new Intent("action_order_status_pre_changed");
            LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);

            new RequestHttpBiz().reportArrived(currentOrder.mOrderId, extraInfo, new TravelBaseResponseListener<NOrderArrivedResponse>() {
                @Override
                public void onReceiveResponse(String orderId, NOrderArrivedResponse orderArrivedResponse) {
                    // Error replies first get a chance to be intercepted by ArrivedInterceptUtil;
                    // the error toast appears only when it declines. The method then returns
                    // before the tracking call below.
                    if (null != orderArrivedResponse && 0 != orderArrivedResponse.errno) {
                        // 未被拦截时直接显示错误
                        if (!ArrivedInterceptUtil.interceptArrived(orderArrivedResponse.data)) {
                            ToastService.getInstance().showError(orderArrivedResponse.errmsg);
                        }
                        return;
                    } else {
                        // requestOid comes from the listener's own orderId field, not from the
                        // callback argument.
                        onArrivedResponse(orderId, orderArrivedResponse, this.orderId);
                    }

                    // 轨迹
                    int trackErrno = orderArrivedResponse != null ? orderArrivedResponse.errno : -10000;
                    TrackEventUtil.trackServingRequestResponse("dArrived", currentOrder.mOrderId, trackErrno);
                }

                @Override
                public void onReceiveError(String orderId, BaseNetResponse error) {
                    // Transport failures hide loading and show a toast here, and do not advance
                    // the state.
                    onArrivedError(orderId, error);

                    // 轨迹
                    int trackErrno = error != null ? error.errno : -10000;
                    TrackEventUtil.trackServingRequestResponse("dArrived", currentOrder.mOrderId, trackErrno);
                }
            });
        }
    }

    @Override
    public void arrive(Bundle data) {
        onArrival(data);
    }

    /**
     * 订单到达起点
     */
    public final void onArrival(Bundle data) {
        AppLogger.getLogger().info("onArrival");
        NOrderInfo currentOrder = OrderCache.getInstance().getActiveOrder();
        if (currentOrder == null) {
            return;
        }

        Map<String, String> extraInfo = null;
        if (data != null) {
            // A missing key yields "", which leaves extraInfo null, so the request is sent without
            // extra info.
            String extraParams = data.getString("extra_params", "");
            if (extraParams != null && !extraParams.isEmpty()) {
                extraInfo = JSON.parseObject(extraParams, Map.class);
            }
        }

        sendArrivedRequest(extraInfo);
    }

    public void saveLateControl(OrderLateControl orderLateControl, String requestOid) {
        CommonNOrderInfo orderInfo = OrderCache.getInstance().getActiveOrder();
        if (null == orderInfo) {
            return;
        }

        // Stored under the request's order id, and only while some order is active.
        OrderCache.getInstance().setLateControl(requestOid, orderLateControl);
    }

    public void onArrivedError(Object requestId, BaseNetResponse response) {
        hideLoading();
        if (response != null) {
            ToastUtil.showError(response.errmsg);
        } else {
            // A null error body falls back to the generic network error string.
            ToastUtil.showInfoRes(R.string.hh_main_driver_sdk_local_err_network);
        }
    }

    public void cancelLateTimer() {
        // 取消定时器
        if (lateExecutor != null) {
            AppLogger.getLogger().debug(tag, "  cancel");
            AppLogger.getLogger().info("GetPassengerState ----> driverLate cancel");
            // The field is not cleared, so a later call runs shutdownNow again on the same
            // executor.
            lateExecutor.shutdownNow();
        }
    }


    @Override
    public void setController(IStateController controller) {
        super.setController(controller);
    }

}
