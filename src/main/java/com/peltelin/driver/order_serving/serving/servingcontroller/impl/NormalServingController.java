/*
 * Serves a normal order through three states keyed by status: 1 picking up, 2 waiting for
 * boarding, 4 in trip. startServing switches to the cached order's status and then registers one
 * local receiver for order events. That receiver closes the page on cancel, finish or error for a
 * matching order id, and forwards bottom clicks to the current state. On each poll broadcast it
 * asks the server about the order. goNextState walks from 1 to 2 to 4 and stops polling when it
 * leaves 2.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.receiver.ServingAssistantReceiver;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.NormalWaitPassengerState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtil;

import dh.ServingManager;

public class NormalServingController extends BaseServingController {

    public RequestHttpBiz requestHttpBiz = new RequestHttpBiz();
    /**
     * Broadcasts are ignored when there is no cached current order or the intent has no action, so
     * events arriving after the order leaves the cache do nothing.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            NOrderInfo currentOrder = com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().getCurrentOrder();

            if (currentOrder == null || intent == null || StringUtil.isEmpty(intent.getAction())) {
                return;
            }

            String oid = intent.getStringExtra("params_oid");
            Bundle bundle = intent.getBundleExtra("extra_bundle_key");
            AppLogger.getLogger().info("NormalServingController mReceiver state : " + intent.getAction() + "status = " + currentOrder.mStatus);
            // Three of the finishing cases close the page only when params_oid matches. The
            // status-error case also notifies the serving service, whether or not the id matched.
            switch (intent.getAction()) {
                case "action_order_cancel_by_passenger":
                    finishIfOrderMatches(oid, currentOrder);
                    break;
                case "action_order_finish_success":
                    finishIfOrderMatches(oid, currentOrder);
                    break;
                case "action_order_canceled_by_driver":
                    finishIfOrderMatches(oid, currentOrder);
                    break;
                case "action_order_bottom_click":
                    IState state = stateManager.currentState();
                    if (state != null) {
                        state.arrive(bundle);
                    }
                    break;
                case ServingAssistantReceiver.ACTION_QUERY_ORDER_STATE:
                    queryOrderState(currentOrder);
                    break;
                case "action_order_status_error":
                    finishIfOrderMatches(oid, currentOrder);
                    ServingManager.getInstance().getServingService().onOrderStatusError(null);
                    break;
            }
        }
    };

    public NormalServingController(FragmentActivity activity) {
        super(activity);
    }

    /**
     * 查询当前订单状态，状态不合法时结束页面
     */
    private void queryOrderState(final NOrderInfo currentOrder) {
        if (currentOrder == null || StringUtil.isEmpty(currentOrder.mOrderId)) {
            return;
        }

        // Only onReceiveResponse is overridden. When isLegalOrderState is true, the order is
        // tracked, dropped from the cache and the page closed; otherwise the page stays open until
        // the next poll round.
        requestHttpBiz.checkOrderStatus(currentOrder.mOrderId, new NetRequestCallbackAdapter<NOrderStateResponse>() {
            @Override
            public void onReceiveResponse(String url, NOrderStateResponse response) {
                if (isLegalOrderState(response)) {
                    ServingOmegaUtil.trackOrderStateLegal(currentOrder.mOrderId);
                    OrderCache.getInstance().removeOrder(currentOrder.mOrderId, false);
                    finishActivity();
                }
            }
        });
    }

    /**
     * 按当前订单状态切换页面状态。
     */
    public final void handleOrderStatus() {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }
        // switchState is called for every status, including ones with no registered state such as
        // 1025, before the per-status steps below.
        stateManager.switchState(currentOrder.getStatus(), null, buildOrderBundle());
        switch (currentOrder.getStatus()) {
            case 1: //接乘客
            case 2: //等待上车
                // Statuses 1 and 2 share this branch: location updates every 1000 ms and polling
                // starts. Polling runs until goNextState leaves 2 or exitServing stops it.
                LocationProvider.getInstance().setLocateInterval(1000L);
                assistantReceiver.startQuery();
                break;
            case 4: //行程中
                ServingUtil.showOrderStatus(currentOrder);
                break;
            default:
                // Status 1025 closes the page; any other unlisted status does nothing further.
                if (currentOrder.getStatus() == 1025) {
                    finishActivity();
                }
                break;
        }
    }

    @Override
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_bottom_click");
        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_order_cancel_by_passenger");
        filter.addAction("action_order_finish_success");
        filter.addAction("action_order_status_error");
        filter.addAction(ServingAssistantReceiver.ACTION_QUERY_ORDER_STATE);
        // The filter covers exactly the actions handled in onReceive. unregisterReceivers removes
        // the receiver from the same activity-bound manager during exitServing.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    @Override
    public void goNextState(Object param) {
        AppLogger.getLogger().info("NormalServingController will goNextState");
        IState currentState = stateManager.currentState();
        // super.goNextState logs the current state's class, so the null check must come first.
        if (currentState == null) {
            return;
        }
        super.goNextState(param);
        // Status 4 and any other status have no next state, so for them the call only logs.
        switch (currentState.getStatus()) {
            case 1: //接乘客 -> 等待上车
                stateManager.switchState(2, null, buildOrderBundle());
                break;
            case 2: //等待上车 -> 行程中
                // Polling stops when leaving state 2; it is started only for statuses 1 and 2.
                assistantReceiver.stopQuery();
                stateManager.switchState(4, null, buildOrderBundle());
                break;
        }

    }

    @Override
    public void startServing(Intent param) {
        super.startServing(param);
        AppLogger.getLogger().info("NormalServingController startServing");
        // The state is switched from the cached order before the receivers are registered, so
        // events handled afterwards see that state.
        handleOrderStatus();
        registerReceivers();
    }


    /**
     * 请求成功且mIsLegal为0，或mIsLegal为1且订单状态大于4时返回true，此时需结束页面。
     */
    public boolean isLegalOrderState(NOrderStateResponse statusResponse) {
        if (statusResponse == null || statusResponse.errno != 0) {
            return false;
        }
        NOrderStateResponse.NOrderState data = statusResponse.mData;
        if (data == null) {
            return false;
        }
        // mIsLegal 0 gives true at any status. mIsLegal 1 gives true with order status 5 and false
        // with status 4. Any other mIsLegal value, a nonzero errno or missing data gives false.
        boolean isLegal = data.mIsLegal == 0;
        if (data.mIsLegal == 1 && data.mOrderStatus > 4) {
            isLegal = true;
        }
        return isLegal;
    }

    @Override
    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    public final void finishIfOrderMatches(String oid, NOrderInfo currentOrder) {
        // The id match ignores case. An oid that StringUtil treats as empty never matches, so such
        // broadcasts never close the page.
        if (!StringUtil.isEmpty(oid) && oid.equalsIgnoreCase(currentOrder.mOrderId)){
            finishActivity();
        }
    }

    @Override
    public void exitServing() {
        super.exitServing();
        AppLogger.getLogger().info("NormalServingController exitServing");
    }

    @Override
    public void registerStates() {
        // These status keys must match the numbers used in handleOrderStatus and goNextState: 1, 2
        // and 4.
        stateManager.registerState(1, GetPassengerState.class);
        stateManager.registerState(2, NormalWaitPassengerState.class);
        stateManager.registerState(4, SendPassengerState.class);
    }
}
