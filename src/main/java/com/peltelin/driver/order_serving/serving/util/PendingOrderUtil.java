/*
 * Asks the server for a running order, recovers it into the serving flow and reports the outcome.
 * checkPendingOrder sets the shared checking flag and fetches the running order, retrying on
 * network errors through the shared ReqRetryManager. Each ending calls the callback and broadcasts
 * 1, 0 or -1 locally. When an order id comes back, recovery hands it to the order handler, and the
 * flag is cleared only when that processing reports back. A separate helper asks which orders have
 * voice recordings and seeds the audio recording cache with them.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse;
import com.peltelin.driver.order_serving.serving.model.NCombineData;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;
import com.peltelin.driver.util.StringUtil;

import servingflow.OrderProcessor;

import dh.ServingManager;

import orderinfo.ServingOrderInfo;

/**
 * 待完成订单工具类
 * 处理订单检查、恢复和缓存功能
 */
public final class PendingOrderUtil {

    /**
     * 待完成订单检查结果回调接口
     */
    public interface PendingOrderCheckCallback {

        /**
          *有待完成订单是的回调函数
         * @param oid
         */
        void onPendingOrderFound(@NonNull String oid);

        /**
          * 没有待完成订单时的回调函数
         */
        void onNoPendingOrder();

        /**
         * 检查出现错误时的回调函数
         */
        void onCheckFailed();
    }

    /** 是否正在检查待完成订单 **/
    public static boolean checking = false;

    /**
     * 私有构造方法，防止实例化
     */
    private PendingOrderUtil() {
        // 防止实例化
    }

    /** 日志TAG */
    public static final String TAG = "PendingOrderUtil";

    /**
     * Shared by every check, so the retry count carries across calls until a response or the final
     * failure resets it. The two strings are passed to ReqRetryManager as they are.
     */
    public static final ReqRetryManager retryManager = new ReqRetryManager(
            "hhdriver_running_order_recover_retry", "retry_times");

    /**
     * Set to true when checkPendingOrder starts, and set to false by a result path, by
     * clearPendingOrder or by the recovery callback.
     */
    public static boolean isChecking() {
        return checking;
    }

    /** Whether the last check found a running order that is not over yet. */
    public static boolean hasPendingOrder() {
        // Answered from ServingManager's state, not from this class's checking flag.
        return ServingManager.getInstance().hasPendingOrder();
    }

    /**
     * 恢复待完成订单
     * 根据订单ID和旅程ID恢复订单流程
     * 
     * @param oid 订单ID
     * @param travelId 旅程ID
     */
    public static void recoverOrder(String oid, String travelId) {
        recoverRunningOrder(oid, travelId);
    }

    /**
     * 检查待完成订单
     * @param checkCallback 检查结果回调函数
     */
    public static void checkPendingOrder(@Nullable PendingOrderCheckCallback checkCallback) {

        // Set before the request and set again on each retry, so isChecking stays true for the
        // whole retry sequence.
        checking = true;

        AppLogger.getInstance().log(TAG, "checkPendingOrder");

        // 请求服务端检查是否有待完成订单
        final RequestHttpBiz requestHttpBiz = new RequestHttpBiz();
        requestHttpBiz.getRunningOrder(new NetRequestCallback<NRunningOrderResponse>() {

            @Override
            public void onReceiveResponse(String id, NRunningOrderResponse nRunningOrderResponse) {
                // Any response, even one with an error code, resets the retry count, so a later
                // network failure starts counting from zero.
                getRetryManager().resetRetryCount();

                // A nonzero errno is not retried. Unlike a transport error, it is reported as a
                // failure (-1) at once.
                if (nRunningOrderResponse == null || nRunningOrderResponse.errno != 0) {
                    setChecking(false);

                    // 请求不成功，通知回调
                    if (checkCallback != null) {
                        checkCallback.onCheckFailed();
                    }

                    notifyRunningOrderResult(RUNNING_ORDER_FAILED);
                    return;
                }

                NCombineData nCombineData = nRunningOrderResponse.mData;
                // No data, or an empty oid, means there is no pending order: the callback hears
                // onNoPendingOrder and 0 is broadcast.
                if (nCombineData == null
                        || StringUtil.isEmpty(nCombineData.oid)) {
                    setChecking(false);

                    // 没有待完成订单，通知回调
                    if (checkCallback != null) {
                        checkCallback.onNoPendingOrder();
                    }

                    notifyRunningOrderResult(RUNNING_ORDER_NO_ORDER);
                    return;
                }

                // 有待完成订单，进行恢复
                recoverOrder(nCombineData.oid, nCombineData.travelId);

                // 通知回调
                if (checkCallback != null) {
                    // The callback and the success broadcast (1) fire right after recovery is
                    // started, not after it ends, so checking is still true here until the order
                    // handler reports back.
                    checkCallback.onPendingOrderFound(nRunningOrderResponse.mData.oid);
                }

                notifyRunningOrderResult(RUNNING_ORDER_SUCCESS);
            }

            @Override
            public void onReceiveError(String id, BaseNetResponse nBaseResponse) {
                // A retry re-enters checkPendingOrder with the same callback and sends a new
                // request. When no retry is left, the count is reset so that the next check starts
                // over.
                if (getRetryManager().canRetry()) {
                    // 未超过最大重试次数
                    getRetryManager().increaseRetryCount();
                    AppLogger.getInstance().log(TAG, "checkPendingOrder retry start");
                    checkPendingOrder(checkCallback);
                } else {
                    // 超过最大重试次数
                    AppLogger.getInstance().log(TAG, "checkPendingOrder retry finish");
                    // 清空次数记录
                    getRetryManager().resetRetryCount();

                    setChecking(false);

                    // 请求失败，通知回调
                    if (checkCallback != null) {
                        checkCallback.onCheckFailed();
                    }

                    notifyRunningOrderResult(RUNNING_ORDER_FAILED);
                }
            }
        });
    }

    /**
     * The running order is over (finished or cancelled): no order is pending any more, and the
     * callback, if any, hears that there is none.
     */
    public static void clearPendingOrder(@Nullable PendingOrderCheckCallback callback) {
        // Clears the checking flag and the pending status held by ServingManager before telling
        // the callback.
        setChecking(false);
        ServingManager.getInstance().getPendingOrderStatus().setPending(false);
        if (callback != null) {
            callback.onNoPendingOrder();
        }
    }

    public static void setChecking(boolean value) {
        checking = value;
    }

    public static void recoverRunningOrder(String oid, String travelId) {
        // An empty id clears checking and returns, so the flag cannot stay set when there is
        // nothing to recover.
        if (StringUtil.isEmpty(oid)) {
            checking = false;
            return;
        }

        // Either outcome of processing only clears checking; this method reports neither result
        // any further.
        ServingManager.getInstance().getOrderHandler().processOrder(oid, travelId, true,
                new OrderProcessor.ProcessCallback() {
                    @Override
                    public void onProcessSuccess(ServingOrderInfo nOrderInfo) {
                        setChecking(false);
                    }

                    @Override
                    public void onProcessFailed() {
                        setChecking(false);

                    }
                });
    }

    /**
     * 运单恢复结果定义
     */
    private static final int RUNNING_ORDER_SUCCESS = 1;
    private static final int RUNNING_ORDER_NO_ORDER = 0;
    private static final int RUNNING_ORDER_FAILED = -1;

    /** 恢复完成的广播 */
    private static final String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";
    private static final String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";

    /**
     * 通知运单恢复结果
     * @param result 恢复结果
     */
    public static void notifyRunningOrderResult(int result) {
        broadcastRunningOrderResult(result);
    }

    public static void broadcastRunningOrderResult(int result) {
        // Receivers read an int under param_running_order_result: 1 means an order was found and
        // recovery started, 0 means no order, -1 means the check failed.
        Intent intent = new Intent(ACTION_RUNNING_ORDER_RESULT);
        intent.putExtra(PARAM_RUNNING_ORDER_RESULT, result);

        Context context = HHDriverApplication.getInstance().getApplicationContext();
        // An asynchronous local send, so receivers run after the check callback has already been
        // invoked.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static ReqRetryManager getRetryManager() {
        return retryManager;
    }

    public static void cacheVoiceRecords() {
        // 实现录音缓存逻辑
        final RequestHttpBiz requestHttpBiz = new RequestHttpBiz();
        requestHttpBiz.checkVoiceRecord(new NetRequestCallback<NCheckVoiceRecordResponse>() {
            @Override
            public void onReceiveResponse(@Nullable String id, NCheckVoiceRecordResponse nCheckVoiceRecordResponse) {
                // Nothing is cached unless the request succeeded and lists at least one order;
                // network errors are ignored as well.
                if (nCheckVoiceRecordResponse == null || nCheckVoiceRecordResponse.errno != 0
                        || nCheckVoiceRecordResponse.data == null
                        || nCheckVoiceRecordResponse.data.orderList == null
                        || nCheckVoiceRecordResponse.data.orderList.isEmpty()) {
                    return;
                }
                AudioRecordServingCacheManager.INSTANCE.initExtendRecordCache(nCheckVoiceRecordResponse.data.orderList);
            }

            @Override
            public void onReceiveError(@Nullable String id, BaseNetResponse nBaseResponse) {
            }
        });
    }
}
