/*
 * Gives concrete states a shared base: enter and exit logging, the controller reference, and a
 * one-shot guard so processNext advances the controller at most once per instance. It also filters
 * stale requests by comparing the status cached in OrderCache with the status a request wants to
 * set. showLoading and hideLoading pair a dialog change with a local broadcast of the loading
 * flag. StateManager builds a new instance on each transition, so the guard starts fresh every
 * time a state is entered.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

public abstract class BaseState implements IState {

    public final String tag = this.getClass().getSimpleName();

    /**
     * 业务状态机控制器
     */
    public IStateController controller;

    /**
     * 是否已经触发处理过processNext，只触发第一次
     */
    public boolean nextProcessed = false;

    @Override
    public void enter(Bundle loadingBundle) {
        AppLogger.getLogger().debug(tag, " enter");
    }

    @Override
    public void exit() {
        AppLogger.getLogger().debug(tag, " exit");
    }

    /**
     * 尝试标记当前接送点是否processNext过，用于控制，一个点只能processNext一次
     *
     * @return true 在这次调用之前，已经被调用过了，不能再调一次
     * false 在这次调用之前，还没被调用过，下面的逻辑仍然需要被执行
     */
    public boolean tryMarkProcessed() {
        // The first call sets the flag and returns false; every later call on the same instance
        // returns true.
        if (!nextProcessed) {
            nextProcessed = true;
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否需要拦截一些乌龙请求
     *
     * @param requestOid     request对应的服务单号
     * @param currentOrderId 当前订单号
     * @param reqStatus      request希望把当前订单推向的状态
     * @return true 需要拦截
     */
    public boolean isRequestStale(String requestOid, String currentOrderId, int reqStatus) {
        // 订单已处于该状态或之后
        if (isOrderAtStatus(requestOid, reqStatus)) {
            // Example: cached status 2 and reqStatus 2 gives 2 >= 2, so the request is treated as
            // stale and the cache is not touched.
            return true;
        }

        // 更新本地订单状态
        OrderCache.getInstance().setOrderStatus(requestOid, reqStatus);
        // 经过前面的矫正后，还有订单号不一致，直接拦截
        return !requestOid.equals(currentOrderId);
    }

    public boolean isOrderAtStatus(String orderId, int orderStatus) {
        // An order missing from the cache counts as not yet at the status, so the request is not
        // blocked on status.
        CommonNOrderInfo orderInfo = OrderCache.getInstance().getOrderInfo(orderId);
        //如果已在该状态或之后，说明这个请求回来的不是一个新状态，需要拦截
        return orderInfo != null && orderInfo.mStatus >= orderStatus;
    }

    public void processNext(Bundle loadingBundle, String logMessage) {
        // The flag is set even if the controller is null below, so a state with no controller
        // never advances later either.
        if (tryMarkProcessed()) {
            return;
        }

        AppLogger.getLogger().debug(tag, logMessage + " processNext");
        AppLogger.getLogger().info(logMessage + " processNext");
        if (controller != null) {
            controller.goNextState(loadingBundle);
        }
    }

    public void showLoading() {
        // Needs the controller set first, since its context hosts the dialog.
        ServingUtil.showLoadingDialog(controller.getContext());
        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", true);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }

    public void hideLoading() {
        ServingUtil.dismissAllDialogs();
        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", false);
        // Listeners get false here to match the true sent by showLoading.
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void setController(IStateController controller) {
        this.controller = controller;
    }


}
