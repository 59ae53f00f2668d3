/*
 * Sends a strive (grab) request for one broadcast order and, while the server answers WAIT, polls
 * the strive status until it gets a final answer. startStrive must run first: it sets the order,
 * the callback and the mServing flag, which all response handlers read. Both the first response
 * and each poll response go through QueryBroadOrderStriveStatusCallback, which parses the result
 * code and either calls one Callback method or queues the next query 3000 ms later through
 * mQueryRunnable on Schedulers. cancel clears mServing and the callback, removes the queued query
 * and cancels in-flight requests, so late responses are dropped. DefaultCallback forwards each
 * outcome to a BroadOrderCache.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.OrderStatusHelper;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * 发起抢单并轮询抢单结果
 */
public class BroadOrderStriver {
    public static final String LOG_PREFIX = "BroadOrderStriver -> ";
    /**
     * Order being strived; set by startStrive and read by the query runnable and when a result
     * lacks an order id.
     */
    public BroadOrder mOrder;
    /**
     * True from startStrive until cancel; while false, both response handlers return without
     * touching state.
     */
    public boolean mServing;
    /**
     * Handles returned by BroadOrderBiz, kept only so cancel can pass them to cancelRequest.
     */
    public Object mStriveRequest;
    public Object mQueryRequest;
    /**
     * Wall-clock milliseconds, taken at start and taken again when the first response reports
     * WAIT.
     */
    public long mStartTime;
    public Callback mCallback;
    public final StriveBroadOrderCallback mStriveCallback = new StriveBroadOrderCallback();
    /**
     * Shared by every poll; its mResult is overwritten by each parsed response.
     */
    public final QueryBroadOrderStriveStatusCallback mQueryCallback = new QueryBroadOrderStriveStatusCallback();

    /**
     * Posted by scheduleQuery; skips the request when no order has been set.
     */
    public final Runnable mQueryRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOrder != null) {
                log(LOG_PREFIX + "doQueryStriveStatus");
                mQueryRequest = BroadOrderBiz.queryStriveStatus(mOrder, mQueryCallback);
            }
        }
    };

    /**
     * Incremented by each scheduleQuery call and written to the log.
     */
    public int mRetryCount = 0;

    public final boolean canStrive() {
        return true;
    }
    /**
     * Routes outcomes to the cache; any unrecognised result is reported to the cache as a
     * cancellation.
     */
    public static class DefaultCallback implements Callback {
        public static final String LOG_PREFIX = "StriveOrderCallback -> ";
        public BroadOrderCache mCache;

        public DefaultCallback(BroadOrderCache cache) {
            mCache = cache;
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderStrived");
            mCache.postResultOrderStrived(result);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderCanceled");
            mCache.postResultOrderCanceledFromApi(result);
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onStriveSucceed");
            mCache.postResultStriveSucceed(result);
        }

        @Override
        public void onGetOtherStriveResult(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onGetOtherStriveResult");
            // Reuses the cancel path, so the cache gets postResultOrderCanceledFromApi for these
            // results.
            onOrderCanceled(result);
        }
    }

    /**
     * 开始抢单
     */
    public void startStrive(@NonNull BroadOrder order, @Nullable BroadOrderCheatModel cheatModel,@NonNull Callback callback) {
        // Order, callback and the serving flag are set before the request goes out, because the
        // response handlers drop everything while mServing is false.
        mOrder = order;
        mCallback = callback;
        mServing = true;
        recordStartTime();
        // The handle is kept so that cancel can abort a strive request that is still pending.
        mStriveRequest = requestStrive(order, cheatModel, mStriveCallback);

        // 上报抢单开始
        OrderStatusHelper.getInstance().onStriveStart(order.mOid);
    }

    public final void recordStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Attaches the local order to a result; called only for the STRIVED_ORDER code.
     */
    public void applyOrder(BroadOrderStriveResult result) {
        result.setOrder(mOrder);
    }

    /**
     * Overridable hook; by default it delegates to BroadOrderBiz and returns its request handle.
     */
    public Object requestStrive(@NonNull BroadOrder order, @Nullable BroadOrderCheatModel cheatModel, StriveBroadOrderCallback callback) {
        return BroadOrderBiz.striveOrder(order, cheatModel, callback);
    }

    public boolean isServing() {
        return mServing;
    }

    /**
     * Does nothing when not serving. The callback is dropped first, and the queued query is
     * removed before in-flight requests are cancelled, so no new poll starts.
     */
    public void cancel() {
        if (mServing) {
            mServing = false;
            mCallback = null;
            Schedulers.removeCallbacks(mQueryRunnable);
            if (mStriveRequest != null) {
                BroadOrderBiz.cancelRequest(mStriveRequest);
                mStriveRequest = null;
            }
            if (mQueryRequest != null) {
                BroadOrderBiz.cancelRequest(mQueryRequest);
                mQueryRequest = null;
            }
        }
    }

    /**
     * A delay of zero or less posts at once. For example, 3000 runs the next status query three
     * seconds later.
     */
    public final void scheduleQuery(long delay) {
        mRetryCount++;
        log(LOG_PREFIX + "queryOrderStriveStatus retry count: " + mRetryCount);
        if (delay <= 0) {
            Schedulers.post(mQueryRunnable);
        } else {
            Schedulers.postDelayed(mQueryRunnable, delay);
        }
    }

    public interface Callback {
        /**
         * 订单已被抢
         */
        void onOrderStrived(BroadOrderStriveResult result);

        /**
         * 订单被取消
         */
        void onOrderCanceled(BroadOrderStriveResult result);

        /**
         * 抢单成功
         */
        void onStriveSucceed(BroadOrderStriveResult result);

        /**
         * 其他抢单结果
         */
        void onGetOtherStriveResult(BroadOrderStriveResult result);
    }

    /**
     * Hands the strive response to its own QueryBroadOrderStriveStatusCallback instance, so the
     * same result-code dispatch applies. A WAIT result starts polling, whose responses go to the
     * outer mQueryCallback.
     */
    public class StriveBroadOrderCallback implements NetRequestCallback<String> {
        public final QueryBroadOrderStriveStatusCallback mQueryCallback = new QueryBroadOrderStriveStatusCallback();

        @Override
        public void onReceiveResponse(String requestId, String jsonResult) {
            mQueryCallback.onReceiveResponse(requestId, jsonResult);

            // record start time again while waiting for the result.
            BaseBroadOrderStriveResult result = mQueryCallback.mResult;
            // mResult stays null when the response was ignored or failed to parse, so the start
            // time is refreshed only on a parsed WAIT.
            if (result != null && result.getStriveOrderResultCode() == StriveOrderResultCode.WAIT) {
                recordStartTime();
            }
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse response) {
            mQueryCallback.onReceiveError(requestId, response);
        }
    }

    public class QueryBroadOrderStriveStatusCallback implements NetRequestCallback<String> {
        public BroadOrderStriveResult mResult;

        @Override
        public void onReceiveResponse(String requestId, String jsonResult) {
            if (!mServing) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }
            // Drops any already queued query, so that only one poll is ever pending after this
            // response.
            Schedulers.removeCallbacks(mQueryRunnable);
            mResult = BroadOrderStriveResult.parse(jsonResult);
            // An unparseable response is treated like WAIT and queried again in 3000 ms.
            if (mResult == null) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (empty result)");
                scheduleQuery(3000);
                return;
            }

            // Fills in the order id from the local order when the server leaves it empty; mOrder
            // was set by startStrive.
            if (TextUtil.isEmpty(mResult.getOrderID())) {
                mResult.setOrderID(mOrder.mOid);
            }

            // Each final code calls at most one Callback method, null-checked because cancel
            // clears mCallback.
            StriveOrderResultCode result = mResult.getStriveOrderResultCode();
            if (result == StriveOrderResultCode.SUCCESS) {
                if (mCallback != null) {
                    mCallback.onStriveSucceed(mResult);
                }
            } else if (result == StriveOrderResultCode.STRIVED_ORDER) {
                applyOrder(mResult);
                if (mCallback != null) {
                    mCallback.onOrderStrived(mResult);
                }
            } else if (result == StriveOrderResultCode.ORDER_CANCEL) {
                if (mCallback != null) {
                    mCallback.onOrderCanceled(mResult);
                }
            } else if (result == StriveOrderResultCode.WAIT) {
                scheduleQuery(3000);
            } else {
                if (mCallback != null) {
                    mCallback.onGetOtherStriveResult(mResult);
                }
            }
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse response) {
            if (!mServing) {
                return;
            }
            log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
            // While serving, a network error on either request keeps polling every 3000 ms.
            scheduleQuery(3000L);
        }
    }

    public static void log(String msg) {
        AppLogger.getLogger().log(msg);
    }
}
