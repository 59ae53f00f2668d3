/*
 * Runs one order-grab attempt and follows it to an outcome. startStriving marks the striver as
 * serving and sends the grab request through the supplied requester. Its reply goes to a result
 * callback that parses it and tells the listener of success, order taken, cancellation, a policy
 * block, a start-work interception or failure. A WAIT result or a network error schedules a status
 * query 3000 ms later on Schedulers, and that query's reply takes the same parsing path, so
 * polling repeats until a final code arrives. stopStriving clears the serving flag so later
 * replies are dropped, then cancels pending work.
 */
package mk;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.StriveRecorder;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.constants.ErrorCode;
import com.didi.sdk.business.core.orderselector.constants.OperationType;
import com.didi.sdk.business.core.orderselector.constants.RequestScene;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

import request.RequestEnv;
import request.RequestParams;

public class SelectableOrderStriver {

    public static final String TAG = "SelectableOrderStriver -> ";

    /**
     * Sends one status query for the current order and keeps its handle in queryRequest so
     * stopStriving can cancel it. The reply goes to striveCallback, which may post this runnable
     * again.
     */
    public final Runnable queryRunnable = new Runnable() {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            // broadOrder is only assigned in startStriving, so a query posted before any start
            // does nothing.
            if (broadOrder != null) {
                AppLogger.getLogger().info(TAG + "doQueryStriveStatus");
                queryRequest = BroadOrderBusinessService.getInstance().queryStriveStatus(broadOrder, striveCallback);
            }
        }
    };
    /**
     * Handles replies to status queries; its order field holds the last parsed status result.
     */
    public final StriveResultCallback striveCallback = new StriveResultCallback();
    /**
     * Handles the reply to the initial grab request.
     */
    public final StatusCallback statusCallback = new StatusCallback();

    /*
     * 当前是否订单抢单中
     */
    public boolean serving;

    // 当前抢单的订单
    public BroadOrder broadOrder;

    /**
     * Set when striving starts and set again when the initial grab reply says WAIT.
     */
    public long startTime;
    /**
     * Counts every scheduled status query. It is only logged and is not reset by startStriving or
     * stopStriving.
     */
    public int retryCount = 0;

    // 抢单请求接口
    public Object striveRequest;

    // 查询抢单状态请求
    public Object queryRequest;

    public StriveListener listener;

    public interface StriveListener {

        /*
         * 抢单成功
         */
        void onStriveSuccess(@NonNull SelectableOrderGrabResult order);

        /*
         * 已被抢走
         */
        void onOrderStrived(@NonNull SelectableOrderGrabResult order);

        /*
         * 订单取消
         */
        void onOrderCancelled(@NonNull SelectableOrderGrabResult order);

        /**
         * 三方策略禁止司机接单
         *
         * @param grabParams 请求参数
         * @param data       订单信息
         */
        void onDisallowed(RequestEnv grabParams, @NonNull SelectableOrderGrabResult.Data data);

        /*
         * 抢单失败
         * 包含了错误信息
         */
        void onStriveFailed(@NonNull SelectableOrderGrabResult order);

        /**
         * Desc: 抢单需要开工
         *
         * @param grabParams              请求参数
         * @param setOnlineStatusResponse 开工状态结果
         */
        void onStartOffIntercepted(RequestEnv grabParams, @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse);
    }

    /**
     * Wraps its own StriveResultCallback, separate from striveCallback, so the initial reply is
     * dispatched the same way as a query reply. The only extra step is the start-time reset on
     * WAIT.
     */
    public class StatusCallback implements NetRequestCallback<String> {

        public final StriveResultCallback resultCallback = new StriveResultCallback();

        @Override
        public void onReceiveResponse(String request, String response) {
            resultCallback.onReceiveResponse(request, response);

            BaseBroadOrderStriveResult order = resultCallback.order;
            // order is not updated when the delegate ignores a reply because serving is false, so
            // here it can be null or an earlier result.
            if (order != null && order.getStriveOrderResultCode() == StriveOrderResultCode.WAIT) {
                recordStartTime();
            }
        }

        @Override
        public void onReceiveError(String request, BaseNetResponse error) {
            resultCallback.onReceiveError(request, error);
        }
    }

    public class StriveResultCallback implements NetRequestCallback<String> {

        public SelectableOrderGrabResult order;

        @Override
        public void onReceiveResponse(String request, String response) {
            // Replies that arrive after stopStriving, or before any start, are dropped without
            // touching order or the listener.
            if (!serving) {
                AppLogger.getLogger().info(TAG + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }

            // Removes any query still waiting to run, so that a WAIT reply below cannot leave two
            // polls scheduled.
            Schedulers.removeCallbacks(queryRunnable);

            // 解析
            order = SelectableOrderGrabResult.parseFromStriveRequest(response);

            // When the reply carries no order ID, the ID of the order being grabbed is used, so
            // listeners and StriveRecorder get that ID.
            if (TextUtil.isEmpty(order.getOrderID())) {
                order.setOrderID(broadOrder.mOid);
            }

            StriveOrderResultCode resultCode = order.getStriveOrderResultCode();

            // serving stays true after any final result; only stopStriving clears it. Listener
            // calls are guarded because stopStriving nulls the listener.
            if (resultCode == StriveOrderResultCode.SUCCESS) {
                StriveRecorder.getInstance().recordStriveSuccess(order.getOrderID());

                if (listener != null) {
                    listener.onStriveSuccess(order);
                }
            } else if (resultCode == StriveOrderResultCode.STRIVED_ORDER) {
                if (listener != null) {
                    listener.onOrderStrived(order);
                }
            } else if (resultCode == StriveOrderResultCode.ORDER_CANCEL) {
                if (listener != null) {
                    listener.onOrderCancelled(order);
                }
            } else if (resultCode == StriveOrderResultCode.WAIT) {
                // The grab is still pending, so poll again. For example, a WAIT at time t queries
                // at about t+3000 ms, and another WAIT from that query schedules the next one 3000
                // ms after it arrives.
                queryWithDelay(3000);
            } else {
                int errorCode = order.errno;
                SelectableOrderGrabResult.Data data = order.getData();
                // Every code not handled above lands here. Both special branches receive the same
                // manual-refresh grab environment.
                RequestEnv grabParams = new RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.GRAB_ORDER);
                // A policy block needs the reply's data, and a start-work interception also needs
                // its online-status response. Without them the reply falls through to
                // onStriveFailed.
                if (errorCode == ErrorCode.DISALLOW.getCode() && data != null) {
                    // 推单或者抢单 三方策略阻断
                    if (listener != null) {
                        listener.onDisallowed(grabParams, data);
                    }
                } else if (errorCode == ErrorCode.START_OFF_INTERCEPT.getCode() && data != null
                        && data.getSetOnlineStatusResponse() != null) {
                    if (listener != null) {
                        listener.onStartOffIntercepted(grabParams, data.getSetOnlineStatusResponse());
                    }
                } else {
                    if (listener != null) {
                        listener.onStriveFailed(order);
                    }
                }
            }
        }

        /*
         * 失败，查询抢单结果
         */
        @Override
        public void onReceiveError(String request, BaseNetResponse error) {
            // Errors after stopStriving are ignored. Otherwise the status is queried again in 3000
            // ms, the same delay used for WAIT.
            if (!serving) {
                return;
            }

            AppLogger.getLogger().info(TAG + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
            queryWithDelay(3000);
        }
    }

    /**
     * @param delay 延迟多久轮训
     */
    public final void queryWithDelay(long delay) {
        // Incremented before posting, so the first query logs count 1.
        retryCount = retryCount + 1;

        AppLogger.getLogger().info(TAG + "queryOrderStriveStatus retry count: " + retryCount);

        // A zero or negative delay posts the query at once instead of delaying it.
        if (delay <= 0) {
            Schedulers.post(queryRunnable);
        } else {
            Schedulers.postDelayed(queryRunnable, delay);
        }
    }

    public boolean isServing() {
        return serving;
    }

    /**
     * Overwrites broadOrder, listener and striveRequest without cancelling an earlier request or
     * pending query.
     */
    public void startStriving(@NonNull BroadOrder broadOrder,
                              @NonNull RequestParams params,
                              StriveRequester requester,
                              @NonNull StriveListener listener) {

        this.broadOrder = broadOrder;
        this.listener = listener;

        // serving is set before the request is sent, so a reply is not dropped even if it is
        // delivered during requestStrive.
        this.serving = true;

        recordStartTime();

        // The returned handle is kept only so stopStriving can cancel it; the reply goes to
        // statusCallback.
        striveRequest = requester.requestStrive(broadOrder.mOid, broadOrder.mPushToken, params, broadOrder.isGrabFromDmcMsg, statusCallback);

        StriveRecorder.getInstance().recordStriveStart(broadOrder.mOid);
    }

    /**
     * Repeated calls return at once while not serving.
     */
    public void stopStriving() {
        if (!serving) {
            return;
        }

        // Clearing serving first makes both callbacks ignore replies to requests that are already
        // in flight.
        this.serving = false;
        this.listener = null;

        // Removes a query that was posted but has not run yet, so queryRunnable cannot issue a new
        // request after stopping.
        Schedulers.removeCallbacks(queryRunnable);

        // Cancels the grab request and the last status query, then drops their handles.
        if (striveRequest != null) {
            NetRequestManager.getInstance().cancel(striveRequest);
            striveRequest = null;
        }

        if (queryRequest != null) {
            NetRequestManager.getInstance().cancel(queryRequest);
            queryRequest = null;
        }
    }

    public final void recordStartTime() {
        startTime = System.currentTimeMillis();
    }
}
