/*
 * Refuses a broadcast order and, when the refusal is not confirmed, polls the order's strive
 * status until a final answer arrives, forwarding each outcome to a Callback. refuse() stores the
 * order and callback and sets serving before sending the request; the two inner network callbacks
 * read that shared state and reschedule queryRunnable through postQuery, using a 3-second delay at
 * every call site in this class. cancel() clears serving and the callback and cancels outstanding
 * requests, so responses that arrive later are dropped. DefaultCallback logs each event and hands
 * it to a BroadOrderCache.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.Tracker;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

public class BroadOrderRefuser {

    public static final String LOG_TAG = "BroadOrderRefuser -> ";

    public Callback callback;

    /**
     * True from refuse() until cancel(); every response handler checks it first and ignores the
     * response when it is false.
     */
    public boolean serving;

    public BroadOrder order;

    public final RefuseBroadOrderCallback refuseCallback = new RefuseBroadOrderCallback();

    public final QueryBroadOrderStriveStatusCallback queryCallback = new QueryBroadOrderStriveStatusCallback();

    // Queries the strive status of the current order.
    public final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            if (order != null) {
                // Keeps the handle of the newest query so cancel() aborts the request currently in
                // flight.
                queryTask = BroadOrderBiz.queryStriveStatus(order, queryCallback);
            }
        }
    };

    public Object queryTask;

    public Object refuseTask;

    /**
     * Incremented by each postQuery call and used only in its log line; refuse() does not reset
     * it.
     */
    public int retryCount = 0;

    public BroadOrderRefuser() {
    }

    /**
     * State is assigned before the request is sent, so a response handler sees serving as true and
     * the new order and callback.
     */
    public void refuse(@NonNull BroadOrder order, boolean isNewOrder, @NonNull Callback callback) {
        this.order = order;
        this.callback = callback;
        this.serving = true;

        this.refuseTask = BroadOrderBiz.refuseOrder(order, isNewOrder, refuseCallback);

        Tracker.getInstance().trackRefuse(order.mOid);
    }

    /**
     * Does nothing when not serving. Clearing the callback means no outcome is reported even if a
     * response is already on its way.
     */
    public void cancel() {
        if (serving) {
            serving = false;
            callback = null;
            if (refuseTask != null) {
                BroadOrderBiz.cancelRequest(refuseTask);
                refuseTask = null;
            }
            if (queryTask != null) {
                BroadOrderBiz.cancelRequest(queryTask);
                queryTask = null;
            }
        }
    }

    /**
     * Returns true unconditionally.
     */
    public final boolean isEnabled() {
        return true;
    }

    /**
     * A delay of zero or less posts the query at once; a positive delay such as 3000 schedules it
     * 3000 ms later.
     */
    public final void postQuery(long delay) {
        retryCount++;
        log(LOG_TAG + "queryOrderStriveStatus retry count: " + retryCount);
        if (delay <= 0) {
            Schedulers.post(queryRunnable);
        } else {
            Schedulers.postDelayed(queryRunnable, delay);
        }
    }

    public static void log(String messages){
        AppLogger.getInstance().log(messages);
    }

    public class QueryBroadOrderStriveStatusCallback implements NetRequestCallback<String> {

        public BroadOrderStriveResult striveResult;

        @Override
        public void onReceiveResponse(String oid, String response) {
            if (!serving) {
                log(LOG_TAG + this.getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }
            // Drops any query still queued, so only the reschedule chosen below is pending.
            Schedulers.removeCallbacks(queryRunnable);
            striveResult = BroadOrderStriveResult.parse(response);
            // An unparsable response is treated like a pending result, so polling continues after
            // 3 seconds.
            if (striveResult == null) {
                log(LOG_TAG + this.getClass().getSimpleName() + " onReceiveResponse ignore. (empty result)");
                postQuery(3000L);
                return;
            }
            // Fills in the current order's id when the server left it out, so callbacks can tell
            // which order the result belongs to.
            if (TextUtil.isEmpty(striveResult.getOrderID())) {
                striveResult.setOrderID(order.mOid);
            }

            StriveOrderResultCode striveOrderResultCode = striveResult.getStriveOrderResultCode();


            // SUCCESS, STRIVED_ORDER and ORDER_CANCEL are final and end polling. WAIT polls again
            // after 3 seconds. Any other code goes to onGetOtherStriveResult and also ends
            // polling.
            if (striveOrderResultCode == StriveOrderResultCode.SUCCESS) {
                if (callback != null) {
                    callback.onStriveSucceed(striveResult);
                }
            } else if (striveOrderResultCode == StriveOrderResultCode.STRIVED_ORDER) {
                if (callback != null) {
                    callback.onOrderStrived(striveResult);
                }
            } else if (striveOrderResultCode == StriveOrderResultCode.ORDER_CANCEL) {
                if (callback != null) {
                    callback.onOrderCanceled(striveResult);
                }
            } else if (striveOrderResultCode == StriveOrderResultCode.WAIT) {
                postQuery(3000L);
            } else {
                if (callback != null) {
                    callback.onGetOtherStriveResult(striveResult);
                }
            }
        }

        @Override
        public void onReceiveError(String oid, BaseNetResponse error) {
            // Network errors while serving are retried by polling again after 3 seconds; errors
            // after cancel() are ignored.
            if (serving) {
                log(LOG_TAG + this.getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
                postQuery(3000L);
            }
        }
    }

    public class RefuseBroadOrderCallback implements NetRequestCallback<BroadOrderRefuseResponse> {
        @Override
        public void onReceiveResponse(String requestId, BroadOrderRefuseResponse refuseResponse) {
            if (!serving) {
                log(LOG_TAG + " onReceive refuse Response ignored. (no serving)");
            } else if (refuseResponse == null) {
                log(LOG_TAG + " onReceive refuse Response ignored. (empty result)");
                postQuery(3000L);
            } else {
                // Cancels any query queued by an earlier retry, since a refuse answer has arrived.
                Schedulers.removeCallbacks(queryRunnable);
                // Tags the response with the order id so receivers know which order it belongs to.
                refuseResponse.oid = order != null ? order.mOid : null;
                // errno 0 is reported as success and ends the flow without polling. Any other
                // errno is reported as a failure and then starts status polling to learn the
                // order's final state.
                if (refuseResponse.errno == 0) {
                    callback.onRefuseSucceed(refuseResponse);
                } else {
                    callback.onRefuseFailed(refuseResponse);
                    log(LOG_TAG + " onReceive refuse Response errno="+refuseResponse.errno+". (start query result)");
                    postQuery(3000L);
                }
            }
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse baseNetResponse) {
            if (serving) {
                log(LOG_TAG + " onReceiveError -> queryOrderStriveStatus");
                postQuery(3000L);
            }
        }
    }

    /**
     * Adds the two refuse outcomes to the strive outcomes inherited from
     * BroadOrderStriver.Callback.
     */
    public interface Callback extends BroadOrderStriver.Callback {
        void onRefuseSucceed(BroadOrderRefuseResponse refuseResponse);
        void onRefuseFailed(BroadOrderRefuseResponse refuseResponse);
    }

    /**
     * Each strive outcome is logged and passed to the parent's handling. The refuse outcomes are
     * written to the cache given to the constructor.
     */
    public static class DefaultCallback extends BroadOrderStriver.DefaultCallback implements Callback {
        public static final String LOG_TAG = "RefuseOrderCallback -> ";

        public DefaultCallback(BroadOrderCache cache) {
            super(cache);
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult striveResult) {
            BroadOrderRefuser.log(LOG_TAG + "onOrderStrived");
            super.onOrderStrived(striveResult);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult striveResult) {
            BroadOrderRefuser.log(LOG_TAG + "onOrderCanceled");
            super.onOrderCanceled(striveResult);
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult striveResult) {
            BroadOrderRefuser.log(LOG_TAG + "onStriveSucceed");
            super.onStriveSucceed(striveResult);
        }

        @Override
        public void onRefuseFailed(BroadOrderRefuseResponse refuseResponse) {
            BroadOrderRefuser.log(LOG_TAG + "onRefuseFailed");
            // mCache is the cache handed to the parent constructor.
            mCache.postResultRefuseFailed(refuseResponse);
        }

        @Override
        public void onRefuseSucceed(BroadOrderRefuseResponse refuseResponse) {
            BroadOrderRefuser.log(LOG_TAG + "onRefuseSucceed");
            mCache.postResultRefuseSucceed(refuseResponse);
        }

        @Override
        public void onGetOtherStriveResult(BroadOrderStriveResult striveResult) {
            BroadOrderRefuser.log(LOG_TAG + "onGetOtherStriveResult");
            super.onGetOtherStriveResult(striveResult);
        }
    }

}
