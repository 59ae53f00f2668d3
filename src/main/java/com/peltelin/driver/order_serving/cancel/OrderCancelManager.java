/*
 * Decides what the driver app does once an order is cancelled, whether by the driver's own request
 * or by a passenger push. Pushes arrive in OrderCancelledDiPushListener, which builds a
 * CancelModel and passes it to handlePassengerCancel; driver cancels enter through onDriverCancel.
 * Both paths consult the shared lastCancelledOid to drop an immediate repeat. Orders still held by
 * OrderServingClient get their status and flag updated and may open the trip-end screen. Orders
 * known only to OrderCache instead cause the cache's current serial order to be cancelled.
 * pendingActions holds oids still owed a trip-end screen; it is filled by the passenger path and
 * drained by onOrderCanceled or showPendingTripEnd.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bh.MsgHandler;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.IntentHelper;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.SystemUtil;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.StringUtil;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 订单取消管理类
 * 功能：
 * 处理用户端及司机端的订单取消
 *
 */

public final class OrderCancelManager {

    public static final String TAG = "OrderCancelManager";
    /**
     * Only the most recent oid is remembered, so cancels for A, then B, then A again handle A
     * twice; only back-to-back repeats are dropped.
     */
    public String lastCancelledOid;
    /**
     * Keys are oids waiting for a trip-end screen. The value stored is always 0 and is never read
     * to make a decision.
     */
    public final ConcurrentHashMap<String, Integer> pendingActions = new ConcurrentHashMap<>();

    /**
     * Holder class: INSTANCE is created when this class is first initialised, and JVM class
     * initialisation guarantees it is created once.
     */
    public static final class Singleton {
        public static final OrderCancelManager INSTANCE = new OrderCancelManager();

        private Singleton() {
        }

        public static OrderCancelManager getInstance() {
            return INSTANCE;
        }
    }

    public static OrderCancelManager getInstance() {
        return Singleton.getInstance();
    }

    private OrderCancelManager() {
    }


    /**
     * pasnger cancel push listener
     */
    public static class OrderCancelledDiPushListener implements MsgHandler {

        @Override
        public int getMsgType() {
            return 13;
        }

        /**
         * An empty body, or a missing or empty "oid", ends handling silently. A parse error or any
         * exception thrown further down in handlePassengerCancel is caught and logged, so it never
         * leaves the handler. travelId is taken from the OrderCache entry for the oid; "text" and
         * "tts" fill content and tts.
         */
        @Override
        public void onMessage(@Nullable String msg) {
            if (StringUtil.isEmpty(msg)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String oid = jsonObject.optString("oid");
                if (StringUtil.isEmpty(oid)) {
                    return;
                }
                CancelModel model = new CancelModel();
                model.oid = oid;
                model.travelId = OrderCache.getInstance().getOrderDesc(oid);
                model.content = new JSONObject(msg).optString("text");
                model.tts = new JSONObject(msg).optString("tts");

                AppLogger.getInstance().info(TAG, "order cancel push, oid = " + oid);
                OrderCancelManager.getInstance().handlePassengerCancel(model);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.getInstance().info("ps pasnger cancel err");
            }
        }
    }

    /**
     * Returns true only when there is a top activity and its class name equals the component class
     * of the intent from IntentHelper.resolveIntent. A missing top activity, intent or component
     * each gives false.
     */
    public static boolean isTripEndOnTop() {
        BaseRawActivity topActivity = BaseRawActivity.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        Intent tripEndIntent = IntentHelper.getInstance().resolveIntent(HHDriverApplication.getInstance());
        if (tripEndIntent == null) {
            return false;
        }
        ComponentName componentName = tripEndIntent.getComponent();
        if (componentName == null) {
            return false;
        }
        return topActivity.getClass().getName().equals(componentName.getClassName());
    }


    public void showPendingTripEnd(String travelId) {
        // The key chosen is whichever the map's iterator yields first, so with several pending
        // oids the order follows the hash layout, not insertion. Unlike onOrderCanceled, this does
        // not check whether the trip-end screen is already on top.
        if (pendingActions.keySet().iterator().hasNext()) {
            String oid = pendingActions.keySet().iterator().next();
            TripEndActivity.startTripEnd(HHDriverApplication.getInstance(), 3, oid, travelId);
            pendingActions.remove(oid);
            AppLogger.getInstance().info("manualCheckAndShow -> action" + pendingActions.get(oid));
        } else {
            AppLogger.getInstance().info("manualCheckAndShow -> action cancel map is NULL");
        }
    }

    /**
     * 处理司机端订单取消
     *
     * @param cancelModel
     */
    public void onDriverCancel(CancelModel cancelModel) {
        AppLogger.getInstance().info("OrderCancelManager handleDriverCancelOrder");
        // A null model or empty oid returns before lastCancelledOid is touched.
        if (cancelModel == null || StringUtil.isEmpty(cancelModel.oid)) {
            AppLogger.getInstance().debug(TAG, "intent or oid is null");
            return;
        }
        String oid = cancelModel.oid;
        if (StringUtil.isEqual(oid, lastCancelledOid)) {
            return;
        }
        // The oid is recorded before any handling, so a second call with it returns above however
        // the first one ended.
        lastCancelledOid = oid;


        CommonNOrderInfo orderInfo = OrderServingClient.getOrderById(oid);

        boolean hasSerial = false;
        // With no order in OrderServingClient, the cancel goes through handleSerialCancel, which
        // works from OrderCache.
        if (orderInfo == null) {
            ServingOmegaUtil.trackDriverCancel(oid);

            handleSerialCancel(oid);
        } else {
            // A non-empty serialOid switches tracking to that id and sets hasSerial. That makes
            // handleCancelSuccess request the order's final detail instead of deciding on the
            // trip-end screen.
            if (!StringUtil.isEmpty(orderInfo.serialOid)) {
                ServingOmegaUtil.trackDriverCancel(orderInfo.serialOid);
                hasSerial = true;
            } else {
                ServingOmegaUtil.trackTechOrderCancelType1(cancelModel.oid);
            }
            handleCancelSuccess(cancelModel, hasSerial);
        }
    }

    public void broadcastPassengerCancel(String oid) {
        if (StringUtil.isEmpty(oid)) {
            return;
        }
        // The broadcast is asynchronous. Product and passenger ids are attached only while
        // OrderServingClient still holds the order, so receivers may get the oid alone.
        Intent intent = new Intent("action_order_cancel_by_passenger");
        intent.putExtra("params_oid", oid);
        NOrderInfo orderInfo = OrderServingClient.getOrderById(oid);
        if (orderInfo != null) {
            intent.putExtra("im_product_id", orderInfo.getProductId());
            intent.putExtra("order_passenger_id", orderInfo.getPassengerId());
        }
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 显示结算页面
     *
     * @param cancelData
     */
    public final void showTripEnd(@NonNull CancelModel cancelData) {
        if (StringUtil.isEmpty(cancelData.oid)) {
            return;
        }
        TripEndActivity.startTripEnd(HHDriverApplication.getInstance(), 3, cancelData.oid, cancelData.travelId);
    }

    /**
     * 取消的是当前服务订单（或无当前服务订单）时显示结算页面
     *
     * @param cancelData
     */
    public final void showTripEndIfCurrent(@NonNull CancelModel cancelData) {
        if (StringUtil.isEmpty(cancelData.oid)) {
            return;
        }
        String orderPhase = null;
        // If getCurrentServingOrder throws, or returns null so reading mOrderId throws, orderPhase
        // stays null. The check below is then skipped and the trip-end screen opens.
        try {
            orderPhase = OrderServingClient.getCurrentServingOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isEmpty(orderPhase)) {
            // The comparison ignores case: current "ab12" with cancelled "AB12" still opens trip
            // end, while a different id returns without opening it.
            if (!cancelData.oid.equalsIgnoreCase(orderPhase)) {
                return;
            }
        }
        showTripEnd(cancelData);
    }

    /**
     * 行程内已无其他订单时显示结算页面
     *
     * @param cancelData
     */
    public final void showTripEndIfLast(@NonNull CancelModel cancelData) {
        if (StringUtil.isEmpty(cancelData.oid)) {
            return;
        }
        // Opens trip end only when the cache reports zero or fewer orders left in the travel; a
        // count of 1 means another order remains, so nothing opens.
        if (OrderCache.getInstance().getOrderCountByTravel(cancelData.travelId) <= 0) {
            showTripEnd(cancelData);
        }
    }

    /**
     * 仅当取消的是当前服务订单（或无当前服务订单）时处理。
     *
     * @param cancelData cacel model
     */
    public final void handleCurrentOrderCancel(CancelModel cancelData) {
        if (cancelData == null || StringUtil.isEmpty(cancelData.oid)) {
            return;
        }
        /**
         * 当前服务阶段订单
         */
        String orderPhase = null;
        try {
            orderPhase = OrderServingClient.getCurrentServingOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same rule as showTripEndIfCurrent: it stops only when a current serving order exists and
        // has a different id.
        if (!StringUtil.isEmpty(orderPhase)) {
            if (!cancelData.oid.equalsIgnoreCase(orderPhase)) {
                return;
            }
        }
        // Foregrounding comes first, then onOrderCanceled opens a pending trip-end screen if there
        // is one.
        SystemUtil.bringToFrontIfNotForeground();
        onOrderCanceled();
    }

    public void onOrderCanceled() {
        boolean isTripEndOnTop = isTripEndOnTop();
        // A pending entry is consumed only while the trip-end screen is not on top; otherwise it
        // stays in pendingActions for a later showPendingTripEnd. The travel id passed here is
        // empty, unlike in showPendingTripEnd.
        if (pendingActions.keySet().iterator().hasNext() && !isTripEndOnTop) {
            String oid = pendingActions.keySet().iterator().next();
            TripEndActivity.startTripEnd(HHDriverApplication.getInstance(), 3, oid, "");
            pendingActions.remove(oid);
            AppLogger.getInstance().info("onOrderCanceled -> action" + pendingActions.get(oid));
        }
    }

    public final void handleSerialCancel(String oid) {
        // The driver-cancel broadcast goes out before the cache check, so receivers hear about the
        // oid even when OrderCache does not hold it and nothing further happens.
        broadcastDriverCancel(oid);

        if (!OrderCache.getInstance().containsOrder(oid)) {
            return;
        }
        // 1.取消排单
        String serialOid = OrderCache.getInstance().getCurrentSerialOrder().getOrderId();
        OrderServingClient.cancelSerialOrder(serialOid, "");

        // 2.通知排单已取消
        BroadcastUtil.sendBroadcast("action_serial_order_canceled");
    }

    public final void broadcastDriverCancel(String oid) {
        if (StringUtil.isEmpty(oid)) {
            return;
        }
        Intent intent = new Intent("action_order_canceled_by_driver");
        intent.putExtra("params_oid", oid);
        NOrderInfo orderInfo = OrderServingClient.getOrderById(oid);
        if (orderInfo != null) {
            intent.putExtra("im_product_id", orderInfo.getProductId());
            intent.putExtra("order_passenger_id", orderInfo.getPassengerId());
        }
        // sendBroadcastSync runs the receivers before it returns. In handleCancelSuccess,
        // receivers therefore see the status already set to 7 but the order flag not yet cleared;
        // in handleSerialCancel they run before the serial order is cancelled.
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcastSync(intent);
    }

    /**
     * 订单取消成功回调
     *
     * @param model
     * @param isSerialOrder 是否有排单
     */
    public final void handleCancelSuccess(@NonNull CancelModel model, boolean isSerialOrder) {
        // A model whose isSuccess is false (the field's default) causes nothing at all, not even
        // the broadcast.
        if (!model.isSuccess) {
            return;
        }
        if (StringUtil.isEmpty(model.oid)) {
            return;
        }
        // Side effects run in a fixed order: status set to 7, the driver-cancel broadcast
        // delivered synchronously, then the order flag cleared.
        OrderServingClient.updateOrderStatus(model.oid, 7);
        broadcastDriverCancel(model.oid);
        OrderServingClient.setOrderFlag(model.oid, false);

        /**
         * 排单
         */
        if (isSerialOrder) {
            // With a serial order, the final-detail request takes the place of the trip-end
            // screen. Otherwise a non-empty travelId decides by the orders left in that travel,
            // and an empty one decides by the current serving order.
            showOrderFinalDetail(model);
        } else {
            if (!StringUtil.isEmpty(model.travelId)) {
                showTripEndIfLast(model);
            } else {
                showTripEndIfCurrent(model);
            }
        }

        // Logging only; nothing above depends on this lookup.
        if (OrderServingClient.getOrderById(model.oid) == null) {
            AppLogger.getInstance().info("Order " + model.oid + " not found");
        }

    }

    /**
     * Requests the order's final detail for its travel with both boolean options true. A null
     * response is ignored. Missing data or a non-zero errno shows errmsg as an error toast.
     * Otherwise a non-empty playTxt is spoken and the pending order is cleared.
     */
    public final void showOrderFinalDetail(@NonNull CancelModel model) {
        new TripEndBiz().requestOrderFinalDetail(model.oid, model.travelId, true, true,
                new NetRequestCallback<NTripDetailResponse>() {
                    @Override
                    public void onReceiveResponse(@Nullable String apiName, NTripDetailResponse response) {
                        if (response == null) {
                            return;
                        }
                        if (response.data == null || response.errno != 0) {
                            ToastUtil.showError(response.errmsg);
                        } else {
                            if (!StringUtil.isEmpty(response.data.playTxt)) {
                                BusinessHelper.getInstance().speak(response.data.playTxt);
                            }
                            PendingOrderUtil.clearPendingOrder(null);
                        }
                    }

                    @Override
                    public void onReceiveError(@Nullable String apiName, BaseNetResponse error) {
                        ToastUtil.showError(error.errmsg);
                    }

                });
    }

    /**
     * 用户取消订单推送处理
     *
     * @param pushModel PushCancelInfoModel
     */
    public synchronized void handlePassengerCancel(final CancelModel pushModel) {
        // Synchronized on the manager instance, so concurrent pushes are handled one after
        // another.
        AppLogger.getInstance().info("OrderCancelManager handlePassengerCancelOrder");
        if (pushModel == null || StringUtil.isEmpty(pushModel.oid)) {
            AppLogger.getInstance().debug(TAG, "intent or oid is null");
            return;
        }

        NOrderInfo orderInfo = OrderServingClient.getOrderById(pushModel.oid);

        // The repeat check and the update of lastCancelledOid happen only for orders still held by
        // OrderServingClient; the cache-only branch below has no such check.
        if (orderInfo != null) {
            if (StringUtil.isEqual(pushModel.oid, lastCancelledOid)) {
                return;
            }
            lastCancelledOid = pushModel.oid;
            ServingOmegaUtil.trackPassengerCancel(lastCancelledOid);

            OrderServingClient.updateOrderStatus(pushModel.oid, 7);
            // Serial orders go to showTripEndOrSpeak. Others are put into pendingActions first,
            // because onOrderCanceled, reached through handleCurrentOrderCancel, opens trip end
            // only for an oid already in the map. If a different order is current, the entry stays
            // pending.
            if (orderInfo.isSerialOrder()) {
                showTripEndOrSpeak(pushModel);
            } else {
                /**
                 * 该分支不属于排单状态
                 */
                pendingActions.put(pushModel.oid, 0);
                handleCurrentOrderCancel(pushModel);
            }

            // The flag is cleared and the passenger broadcast sent only after the screen decision,
            // in both sub-branches.
            OrderServingClient.setOrderFlag(pushModel.oid, false);
            broadcastPassengerCancel(pushModel.oid);

        } else {
            // An oid unknown to both OrderServingClient and OrderCache ends here with no broadcast
            // or tracking.
            if (!OrderCache.getInstance().containsOrder(pushModel.oid)) {
                return;
            }
            NOrderInfo rob = OrderCache.getInstance().getCurrentSerialOrder();
            broadcastPassengerCancel(pushModel.oid);

            ServingOmegaUtil.trackTechOrderCancelType4(pushModel.oid);

            // 取消排单
            String orderId = rob.getOrderId();
            // The serial order cancelled is the cache's current one, read before the broadcast.
            // Afterwards content is shown as a toast and tts is spoken, each only when non-empty.
            OrderServingClient.cancelSerialOrder(orderId, "");

            // 通知排单已取消
            BroadcastUtil.sendBroadcast("action_serial_order_canceled");

            String content = pushModel.content;

            if (!StringUtil.isEmpty(content)) {

                ToastHelper2.getInstance().show(content);
            }
            String tts = pushModel.tts;
            if (!StringUtil.isEmpty(tts)) {
                BusinessHelper.getInstance().speak(tts);
            }
        }
    }

    public final void showTripEndOrSpeak(CancelModel cancelModel) {
        if (cancelModel == null || StringUtil.isEmpty(cancelModel.oid)) {
            return;
        }
        /**
         * 说明当前订单为最后一个订单
         */
        if (OrderCache.getInstance().getOrderCountByTravel(cancelModel.travelId) <= 0) {
            SystemUtil.bringToFrontIfNotForeground();
            TripEndActivity.startTripEnd(HHDriverApplication.getInstance(), 3,
                    cancelModel.oid, cancelModel.travelId);
        } else {
            String tts = cancelModel.tts;
            if (!StringUtil.isEmpty(tts)) {
                // Unlike the other speak calls, this one names STREAM_MUSIC as the audio stream.
                BusinessHelper.getInstance().speak(tts, AudioManager.STREAM_MUSIC);
            }
        }
    }
}
