/*
 * Runs the wait-for-passenger step of order serving. On arrive, it asks the server to begin
 * charging the cached current order, after showing loading and broadcasting a pre-change notice.
 * The response handler then does one of three things: it hands status errors to ServingUtil, opens
 * an intercept page, or prepares billing and moves on through processNext. While the state is
 * entered, a local receiver passes intercept results to chargeCallback, which resends the request
 * when the result's order id matches. enter registers that receiver and exit unregisters it, so
 * the two calls pair up.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.RouteParams;
import com.didi.sdk.foundation.hybrid.module.BusinessModule;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.biz.TravelBaseResponseListener;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.BaseState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackEventUtil;
import com.peltelin.driver.util.StringUtil;

/**
 * 发送开始计费指令
 */
public abstract class BaseWaitPassengerState extends BaseState {
    /**
     * Guards registration, so that repeated enter calls add the receiver once and exit only
     * unregisters a receiver that was registered.
     */
    public boolean receiverRegistered;

    /**
     * Set in registerInterruptReceiver and cleared in unregisterInterruptReceiver; while it is
     * null, intercept broadcasts are ignored.
     */
    public BusinessModule.InterruptCallback chargeCallback;

    public BroadcastReceiver interruptReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_common_interrupt_result_callback1": {
                    if (chargeCallback != null) {
                        // A broadcast without the scene extra passes 0; the oid and msg extras are
                        // forwarded unchecked.
                        chargeCallback.onResult(intent.getIntExtra("params_scene", 0),
                                intent.getStringExtra("params_oid"),
                                intent.getStringExtra("params_msg"));
                    }
                    break;
                }
            }
        }
    };

    @Override
    public int getStatus() {
        // Every wait-passenger subclass inherits this fixed status value unless it overrides it.
        return 2;
    }

    @Override
    public void enter(Bundle data) {
        // With no current order, neither the base enter nor receiver registration runs, so a later
        // exit finds receiverRegistered false and skips unregistering.
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        super.enter(data);
        registerInterruptReceiver();
    }

    @Override
    public void arrive(Bundle data) {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        // Arrival is the only trigger shown here for the begin-charge request, apart from the
        // intercept retry.
        sendBeginCharge();
    }

    /**
     * 发送开始计费
     */
    public void sendBeginCharge() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // An order with an empty id is treated like a missing one: it is logged only, with no
        // loading and no request.
        if (order != null && !StringUtil.isEmpty(order.mOrderId)) {
            AppLogger.getLogger().info("click startoff, try to send beginCharge");
            showLoading();
            // Listeners are told that a status change is coming before the request leaves.
            Intent intent = new Intent("action_order_status_pre_changed");
            LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
            RequestHttpBiz mRequestHttpBiz = new RequestHttpBiz();
            mRequestHttpBiz.beginCharge(order,
                    createBeginChargeListener(order.mOrderId));
        } else {
            AppLogger.getLogger().info("Error , try to send beginCharge mOrder = null ");
        }
    }

    @Override
    public void exit() {
        super.exit();
        AppLogger.getLogger().d(tag, "WaitPassengerState === exit()");
        unregisterInterruptReceiver();
    }

    /**
     * 开始计费处理
     * 1. 检查订单是否有效，是否请求结果的订单和当前订单一样；
     * 2. 通知录音缓存开始计费；
     * 3. 缓存订单返回的录音信息；
     */
    public void prepareBilling(NOrderBeginChargeResponse result,String orderId) {
        // A mismatched order id is only logged inside checkOrderValid; the billing steps below run
        // regardless.
        checkOrderValid(orderId);
        AudioRecordServingCacheManager.INSTANCE.startBilling();
        // Record info is cached under the requested order id only when response, data and
        // recordInfo are all present.
        if (result != null && result.data != null
                && result.data.recordInfo != null) {
            OrderCache.getInstance().setRecordInfo(orderId, result.data.recordInfo);
        }
    }

    /**
     * 检查订单是否有效
     */
    public void checkOrderValid(String orderId) {
        CommonNOrderInfo currentOrderInfo = OrderCache.getInstance().getCurrentOrder();
        if (currentOrderInfo == null) {
            return;
        }
        if (isRequestStale(orderId, currentOrderInfo.mOrderId, 4)) {
            AppLogger.getLogger().log(tag, "handleChargeResponse isInvalidStatusOrOrder：requestOid = " + orderId + "，currentOid = " + currentOrderInfo.mOrderId);
        }
    }

    /**
     * 开始计费网络监听
     */
    public NetRequestCallback<NOrderBeginChargeResponse> createBeginChargeListener(final String oid) {
        return new TravelBaseResponseListener<NOrderBeginChargeResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NOrderBeginChargeResponse response) {
                handleBeginChargeResponse(response, orderId);
                // -10000 is reported when no response object arrived, so tracking always receives
                // an error code.
                int errNo = -10000;
                if (response != null) {
                    errNo = response.errno;
                }
                TrackEventUtil.trackServingRequestResponse("dBeginCharge",oid, errNo);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                handleBeginChargeError(error);
                int errNo = -10000;
                if (error != null) {
                    errNo = error.errno;
                }
                TrackEventUtil.trackServingRequestResponse("dBeginCharge",oid, errNo);
            }
        };
    }

    /**
     * 处理开始计费返回结果
     */
    public final void handleBeginChargeResponse(NOrderBeginChargeResponse response, final String orderId) {
        // currentOid is the id of the order cached now, and it is what the intercept page
        // receives, not the requested id.
        String currentOid = null;
        CommonNOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            currentOid = order.mOrderId;
        }
        if (response != null) {
            switch (response.errno) {
                case 13059:
                    // 订单状态与服务器上订单状态纠正
                    ServingUtil.handleOrderStatusError(controller.getContext(), response, orderId);
                    break;
                case 0:
                    if (order == null) {
                        // Returning here also skips the final hideLoading call.
                        return;
                    }

                    // 如果要强启拦截弹框，流程不向下走
                    if (response.data != null && !StringUtil.isEmpty(response.data.intercept_url)) {
                        openInterceptUrl(controller.getContext(), response.data.intercept_url, currentOid);
                        // 弹框出来就应该将loading去掉
                        hideLoading();
                        return;
                    }

                    // Billing is prepared and ServingUtil is notified before processNext moves to
                    // the next state.
                    prepareBilling(response,orderId);
                    ServingUtil.onBeginCharge(OrderCache.getInstance().getCurrentOrder());
                    //将状态改为订单开始计费
                    processNext(null, "BaseWaitPassengerState");
                    break;
                default:
                    // A non-zero errno with an empty errmsg shows no toast at all; loading is
                    // still hidden afterwards.
                    if(!StringUtil.isEmpty(response.errmsg)) {
                        handleChargeFailure(response.errmsg);
                    }
                    break;
            }
        } else {
            // A null response shows the default start-charge error text.
            showChargeError(null);
        }
        hideLoading();
    }

    /**
     * 处理开始计费网络错误
     */
    public final void handleBeginChargeError(BaseNetResponse mode) {
        // Network errors without a message fall back to the default start-charge error text.
        handleChargeFailure(mode != null ? mode.errmsg : null);
    }


    /**
     * 统一错误处理，如未设置errorMsg，则显示默认错误提示
     */
    public void handleChargeFailure(final String errorMsg) {
        // On the response path, loading is hidden again after this, which is harmless.
        hideLoading();
        showChargeError(errorMsg);
    }

    public void openInterceptUrl(Context context, String url, String currentOid) {
        // Example: currentOid "A1" gives the query oid=A1; a null id becomes the text oid=null
        // through string concatenation.
        PageRouter.getInstance().open(context, url, new RouteParams.Options.Builder()
                .query("oid=" + currentOid)
                .mode(1)
                .reload(true)
                .build());
        ServingOmegaUtil.trackIntercept(currentOid);
    }

    public void showChargeError(String errorMsg){
        ToastUtil.show(StringUtil.isEmpty(errorMsg) ? StringUtil.
                getString(HHDriverApplication.getInstance(), R.string.hh_main_driver_sdk_start_charge_error)
                : errorMsg);
    }

    /**
     * 注册拦截结果广播
     */
    public final void registerInterruptReceiver() {
        if (!receiverRegistered) {
            // The callback is built before the receiver is registered, so a broadcast never finds
            // it unset, and it captures the order cached at this moment.
            createChargeCallback();
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_common_interrupt_result_callback1");
            LocalBroadcastManager.getInstance(controller.getContext()).registerReceiver(interruptReceiver, filter);
        }
    }

    public final void unregisterInterruptReceiver() {
        if (receiverRegistered) {
            // Dropping the callback discards its captured order id, so the next enter captures a
            // fresh one.
            chargeCallback = null;
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(controller.getContext()).unregisterReceiver(interruptReceiver);
        }
    }

    public final void createChargeCallback() {
        final NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        chargeCallback = new BusinessModule.InterruptCallback() {
            private final String orderId;

            {
                // The order id is fixed when the callback is created, so later cache changes do
                // not redirect the retry.
                orderId = orderInfo != null ? orderInfo.mOrderId : null;
            }

            @Override
            public void onResult(int scene, String oid, String msg) {
                // The success broadcast is sent for every result, whether or not the order
                // matches.
                BusinessModule.sendRunSuccessBroadcast(true, null);
                // 拦截结果对应当前订单时，重新发送开始计费
                if (StringUtil.isEqual(orderId, oid)) {
                    sendBeginCharge();
                }
            }

        };
    }

    @Override
    public void setController(IStateController controller) {
        super.setController(controller);
    }
}
