/*
 * Static helpers that move the driver to the right screen for an order. navigateByStatus picks the
 * serving page, the router or the trip-end page from the order's state. processOrderToServing
 * fetches the order detail from the server, then reports to the caller, broadcasts a grab-success
 * event, caches the order and hands it to the serving handler. Both paths take the current
 * activity from ActivityTracker when they run, so they act on whatever screen is in front at that
 * moment. The grab-success event goes through LocalBroadcastManager, so only receivers in this app
 * process hear it.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogManager;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.biz.ResponseOrderDetailListener;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.StringUtil;

import servingflow.OrderProcessor;

import dh.ServingManager;

import orderinfo.ServingOrderInfo;

import router.OrderRouter;

/**
 * 流向发单工具类
 */
public final class FlowServingOrderUtils {
    /**
     * Every log line this class writes starts with this prefix, so its messages can be filtered
     * together.
     */
    public static final String LOG_PREFIX = "FlowServingOrderUtils -> ";

    /**
     * 私有构造方法，防止实例化
     */
    private FlowServingOrderUtils() {
        // 防止实例化
    }

    /**
     * 根据状态启动相应的Activity
     *
     * @param servingOrderInfo 订单信息
     * @param bundle Bundle数据
     */
    public static void goActivityByStatus(ServingOrderInfo servingOrderInfo, Bundle bundle) {
        // Only logs here; all the navigation is done by navigateByStatus.
        AppLogger.getInstance().logMessage(LOG_PREFIX + "goActivityByStatus with explicitStartTargetActivity.");
        navigateByStatus(servingOrderInfo, bundle);
    }

    /**
     * 根据状态导航到相应的页面
     *
     * @param servingOrderInfo 订单信息
     * @param bundle Bundle数据
     */
    public static void navigateByStatus(ServingOrderInfo servingOrderInfo, Bundle bundle) {
        // Looked up at call time, so the target screen is launched from whatever activity is in
        // front when this runs.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();

        // The order of checks matters. A serving order goes to the serving page even if it is also
        // routed. The router is only asked about orders that are not serving, and anything else is
        // treated as finished and sent to settlement.
        if (servingOrderInfo.isServing()) {
            OrderServingActivity.launch(activity, servingOrderInfo.getOrderId(), bundle);
        } else if (servingOrderInfo.isRoutedOrder()) {
            OrderRouter.getInstance().route(activity, servingOrderInfo.getTravelId(), servingOrderInfo.getOrderId());
        } else {
            // 前往结算页面
            int from = 1;
            TripEndActivity.launch(activity, from, servingOrderInfo.getOrderId(), servingOrderInfo.getTravelId());
        }
    }

    /**
     * 处理订单到发单阶段
     *
     * @param oid 订单ID
     * @param travelId 旅程ID
     * @param showDialog 是否显示对话框
     * @param bundle Bundle数据
     * @param callback 回调接口
     */
    public static void processOrderToServing(final String oid, final String travelId, final boolean showDialog,
                                             final Bundle bundle,
                                             @Nullable final OrderProcessor.ProcessCallback callback) {
        // An empty id fails fast: the callback hears onProcessFailed before any network call, and
        // no loading dialog is shown.
        if (StringUtil.isEmpty(oid)) {
            if (callback != null) {
                callback.onProcessFailed();
            }
            AppLogger.getInstance().log(LOG_PREFIX, "processOrderToServing oid is null");
            return;
        }

        // Captured once, so the same activity that showed the loading dialog is the one asked to
        // dismiss it when the response arrives.
        final FragmentActivity activity = ActivityTracker.getInstance().getCurrentFragmentActivity();
        if (showDialog) {
            DialogManager.getInstance().showLoading(activity);
        }

        // Asynchronous: this method returns before the detail arrives, and the caller learns each
        // outcome only through the callback.
        OrderServingClient.fetchOrderDetail(oid, travelId, new ResponseOrderDetailListener<OrderDetailResponse>(oid, travelId) {
            @Override
            public void onOrderDetailReceived(final OrderDetailResponse response) {
                // Dismissed before any check, so the dialog closes on every outcome below,
                // including each failure.
                if (showDialog) {
                    DialogManager.getInstance().dismissLoading(activity);
                }

                // Three cases end in onProcessFailed: no response, a nonzero errno, or a response
                // with no current order. Each returns before anything is cached or broadcast.
                if (response == null) {
                    AppLogger.getInstance().d(LOG_PREFIX + "response is null");
                    if (callback != null) {
                        callback.onProcessFailed();
                    }
                    return;
                }

                // 处理错误
                if (response.errno != 0) {
                    AppLogger.getInstance().d(LOG_PREFIX + "errno = " + response.errno);
                    if (callback != null) {
                        callback.onProcessFailed();
                    }
                    return;
                }

                // 处理订单信息
                final NOrderInfo currentOrder = response.mCurOrder;
                if (currentOrder == null) {
                    AppLogger.getInstance().d(LOG_PREFIX + "current order of response is null");
                    if (callback != null) {
                        callback.onProcessFailed();
                    }
                    return;
                }

                // Only a response with errno 0 and a non-null current order reaches this point.
                startServingOrder(currentOrder, bundle);
            }

            /**
             * 开始发单流程
             *
             * @param nOrderInfo 订单信息
             * @param bundle Bundle数据
             */
            public final void startServingOrder(@NonNull NOrderInfo nOrderInfo, Bundle bundle) {
                // The caller hears success first, before the broadcast, the caching and
                // startServing, so onProcessSuccess runs before the serving flow has begun.
                if (callback != null) {
                    callback.onProcessSuccess(nOrderInfo);
                }

                // 通知抢单成功
                notifyGrabSuccess(nOrderInfo.getOrderId(), null);
                // 进入发单流程: the serving page finds the order by its id in the order cache
                OrderCache.getInstance().putOrder(nOrderInfo);
                // Must come after putOrder, because the serving page finds the order by its id in
                // OrderCache.
                ServingManager.getInstance().getOrderHandler().startServing(nOrderInfo, bundle);
            }
        });
    }

    /**
     * 通知抢单成功
     *
     * @param oid 订单ID
     * @param extra 额外数据
     */
    public static void notifyGrabSuccess(String oid, Bundle extra) {
        // Has the same effect as calling sendGrabSuccessBroadcast directly.
        sendGrabSuccessBroadcast(oid, extra);
    }

    /**
     * 发送抢单成功广播
     *
     * @param oid 订单ID
     * @param extra 额外数据
     */
    public static void sendGrabSuccessBroadcast(String oid, Bundle extra) {
        Intent intent = new Intent("action_order_grab_success");
        if (extra != null) {
            intent.putExtras(extra);
        }
        // Set after the extras are copied, so params_oid carries this oid even when extra holds a
        // key of the same name.
        intent.putExtra("params_oid", oid);
        // LocalBroadcastManager.sendBroadcast is asynchronous. Receivers run later on the main
        // thread, not during this call.
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }
}
