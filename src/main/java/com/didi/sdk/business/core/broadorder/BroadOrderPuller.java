/*
 * Pulls the full order after a broadcast-order push, then polls its strive status until a result
 * is known, reporting through Callback. onBroadOrderReceived sends the pull.
 * PullOrderRequestCallback then accepts the order into BroadOrderCache, calls endOff, fails, or
 * schedules StriveStatusTask. That task's QueryStriveStatusCallback reports ready, fails, or
 * schedules the task again. Every callback and the task first check orderCache.isOrderEmpty() and
 * stop if it is empty, so emptying the cache ends the loop. Request handles and scheduled tasks
 * are shared fields, and cancel() clears them.
 */
package com.didi.sdk.business.core.broadorder;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.util.BroadCacheApollo;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * Pull order when receive b-order push message <br/>
 */
class BroadOrderPuller {

    public static final String LOG_PREFIX = "BroadOrderPuller -> ";

    /**
     * These methods are called from the network callbacks or posted tasks below. onStriveFailed
     * gets null when the failure comes from the pull, and the parsed result when it comes from a
     * strive-status query.
     */
    public interface Callback {
        /**
         * @param puller caller
         * @param order pulled broadOrder, not empty if pull success
         */
        void onOrderReady(BroadOrderPuller puller, BroadOrder order);
        void onStriveFailed(BroadOrderPuller puller, @Nullable BroadOrderStriveResult result);
        void onCancelled();
    }

    public final BroadOrderCache orderCache;
    public final Callback callback;

    public final PullOrderRequestCallback pullOrderCallback = new PullOrderRequestCallback();
    public final StriveStatusTask striveStatusTask = new StriveStatusTask();
    public final Runnable pullTimeoutTask = BroadOrderPuller::onPullTimeout;

    /**
     * Handles returned by BroadOrderBiz, kept so cancelPendingRequests can cancel them. They are
     * cleared only there, not when a response arrives, so hasPendingRequests stays true after a
     * reply.
     */
    public Object pendingPullRequest;
    public Object pendingStriveRequest;

    public BroadOrderPuller(@NonNull BroadOrderCache cache, @NonNull Callback callback) {
        this.orderCache = cache;
        this.callback = callback;
    }

    /**
     * Stops the whole flow: removes any scheduled status check and timeout, then cancels both
     * requests. Replies already on their way are still filtered by the cache-empty checks in each
     * callback.
     */
    public void cancel() {
        Schedulers.cancel(striveStatusTask);
        Schedulers.cancel(pullTimeoutTask);
        cancelPendingRequests();
    }

    public final void cancelPendingRequests() {
        if (pendingPullRequest != null) {
            BroadOrderBiz.cancelRequest(pendingPullRequest);
            pendingPullRequest = null;
        }

        if (pendingStriveRequest != null) {
            BroadOrderBiz.cancelRequest(pendingStriveRequest);
            pendingStriveRequest = null;
        }
    }

    /**
     * Starts one pull per pushed order. Dispatch orders use the fixed DEFAULT_PULL_ORDER_TIME_OUT
     * of 15 * 1000 = 15000; other orders use the value from BroadCacheApollo.
     */
    public void onBroadOrderReceived(@NonNull BroadOrder order) {
        log(LOG_PREFIX + "handleBroadOrderReceived -> start pull order " + order.mOid);
        pendingPullRequest = BroadOrderBiz.pullOrder(order, pullOrderCallback);
        if (order.isDispatchOrder()) {
            Schedulers.postDelayed(pullTimeoutTask, BroadOrderConstants.DEFAULT_PULL_ORDER_TIME_OUT);
        } else {
            Schedulers.postDelayed(pullTimeoutTask, BroadCacheApollo.getPullOrderTimeout());
        }
    }

    public boolean hasPendingRequests() {
        return pendingPullRequest != null || pendingStriveRequest != null;
    }

    public static void onPullTimeout() {
        // Nothing is done when the pull times out.
    }

    public static void log(String msg) {
        logInternal(msg);
    }

    public static void logInternal(String text) {
        AppLogger.getLogger().info(text);
    }

    public class PullOrderRequestCallback implements NetRequestCallback<BroadOrderPullResponse> {

        @Override
        public void onReceiveResponse(String url, BroadOrderPullResponse response) {

            // An empty cache means the flow was ended or already resolved, so a late reply must
            // not report or reschedule anything.
            if (orderCache.isOrderEmpty()) {
                log(LOG_PREFIX + "PullOrderRequestCallback onReceiveResponse -> cancel handle. (empty order cache || there is broadorder result)");
                return;
            }

            if (response != null) {
                handlePullResult(response);
                return;
            }
            // A null body is treated like an error: ask for the strive status after 3000 instead
            // of failing.
            Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.DEFAULT_QUERY_STRIVE_INTERVAL);
        }

        @Override
        public void onReceiveError(String url, BaseNetResponse err) {
            if (orderCache.isOrderEmpty()) {
                log(LOG_PREFIX + "PullOrderRequestCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.DEFAULT_QUERY_STRIVE_INTERVAL);
        }

        public final void handlePullResult(@NonNull final BroadOrderPullResponse response) {
            // The errno picks the outcome. 0 hands the order to the cache, 15011 (wait) polls
            // strive status after DEFAULT_QUERY_STRIVE_INTERVAL, 15100 calls endOff and shows a
            // notice, 15101 calls endOff with cheat params, and anything else fails. Every path
            // other than 0 and 15011 calls onStriveFailed with a null result directly. The end-off
            // work itself is posted through Schedulers.
            switch (response.errno) {
                case BroadOrderConstants.HttpResponseCode.SUCCESS:
                    Schedulers.post(() -> handlePullSuccess(response));
                    break;

                case BroadOrderConstants.HttpResponseCode.RESPONSE_DPULLORDER_WAIT:
                    Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.DEFAULT_QUERY_STRIVE_INTERVAL);
                    break;
                case BroadOrderConstants.HttpResponseCode.RESPONSE_END_OFF_CAR:
                    FlavorBroadOrderManager.mergeBroadOrderInfo(response);
                    Schedulers.post(() -> handleEndOff(response));
                    callback.onStriveFailed(BroadOrderPuller.this, null);
                    break;
                case BroadOrderConstants.HttpResponseCode.RESPONSE_CHEAT_CODE:
                    Schedulers.post(() -> handleCheatCode(response));
                    callback.onStriveFailed(BroadOrderPuller.this, null);
                    break;
                default:
                    log(LOG_PREFIX + "handlePullResult unknown err code: " + response.errno);
                    callback.onStriveFailed(BroadOrderPuller.this, null);
                    break;
            }
        }

        public final void handlePullSuccess(BroadOrderPullResponse response) {
            // refreshOrder decides whether the pulled order is accepted. On false, the order is
            // reported as a strive failure with no result.
            if (orderCache.refreshOrder(response.mBroadOrder)) {
                callback.onOrderReady(BroadOrderPuller.this, response.mBroadOrder);
            } else {
                callback.onStriveFailed(BroadOrderPuller.this, null);
            }
        }

        public final void handleEndOff(BroadOrderPullResponse response) {
            OnlineStateBusinessServiceProvider.EndOffParams recommendParams =
                    OnlineStateBusinessServiceProvider.EndOffParams.forEndOffCar(response.mEndOffScene);
            OnlineStateBusinessService.getInstance().endOff(recommendParams);

            showInterceptPage(response);
        }

        public final void showInterceptPage(BroadOrderPullResponse response) {
            // Uses the server's page if there is one. Otherwise it builds a one-button notice
            // whose title, content and voice text come from resources, with the content falling
            // back to a default string when errmsg is empty. The built dialog is stored back on
            // the response.
            if (response.mInterceptPageInfo == null) {
                final @androidx.annotation.NonNull Resources resources = AppContextProvider.getInstance().getAppContext().getResources();
                String errorMsg = response.errmsg;
                if (TextUtils.isEmpty(response.errmsg)) {
                    errorMsg = resources.getString(R.string.hh_broadorder_end_off_default_content);
                }
                response.mInterceptPageInfo = new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(resources.getString(R.string.hh_broadorder_end_off_notice))
                        .setContent(errorMsg)
                        .setVoiceText(errorMsg)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setText(resources.getString(R.string.i_know))
                                .setDismissOnClick(true)
                                .setStyle(2)
                                .build())
                        .build();
            }

            DialogManager.getInstance().showDialog(AppContextProvider.getInstance().getCurrentActivity(), response.mInterceptPageInfo);
        }

        /**
         * Calls endOff with cheat params built from mEndOffScene. Unlike handleEndOff, it shows no
         * dialog.
         */
        private void handleCheatCode(BroadOrderPullResponse response) {
            OnlineStateBusinessServiceProvider.EndOffParams recommendParams =
                    OnlineStateBusinessServiceProvider.EndOffParams.forCheat(response.mEndOffScene);
            OnlineStateBusinessService.getInstance().endOff(recommendParams);
        }

        public PullOrderRequestCallback() {
        }
    }

    public class QueryStriveStatusCallback implements NetRequestCallback<String> {
        @Override
        public void onReceiveResponse(String url, String response) {
            if (orderCache.isOrderEmpty()) {
                log(LOG_PREFIX + "cancel handle QueryStriveStatusCallback response. (empty order cache || there is broadorder result)");
                return;
            }

            log(LOG_PREFIX + "QueryStriveStatusCallback onReceiveResponse");
            // The parsed errno picks the outcome. 0 reports the cached order, not a freshly pulled
            // one, as ready; 15011 polls again after the interval; any other code fails with the
            // parsed result.
            BroadOrderStriveResult result = BroadOrderStriveResult.parse(response);
            switch (result.errno) {
                case BroadOrderConstants.HttpResponseCode.SUCCESS:
                    callback.onOrderReady(BroadOrderPuller.this, orderCache.getOrder());
                    break;
                case BroadOrderConstants.HttpResponseCode.RESPONSE_DPULLORDER_WAIT:
                    Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.DEFAULT_QUERY_STRIVE_INTERVAL);
                    break;
                default:
                    callback.onStriveFailed(BroadOrderPuller.this, result);
                    break;
            }
        }

        @Override
        public void onReceiveError(String url, BaseNetResponse err) {
            if (orderCache.isOrderEmpty()) {
                log(LOG_PREFIX + "QueryStriveStatusCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            // Network errors keep the polling going. The loop ends only when the cache empties or
            // a non-wait errno arrives.
            Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.DEFAULT_QUERY_STRIVE_INTERVAL);
        }

        public QueryStriveStatusCallback() {
        }
    }

    public class StriveStatusTask implements Runnable {

        public final QueryStriveStatusCallback queryStriveStatusCallback = new QueryStriveStatusCallback();

        @Override
        public void run() {
            if (orderCache.isOrderEmpty()) {
                log(LOG_PREFIX + "cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            log(LOG_PREFIX + "StriveStatusTask run");

            // Drops the pull request and any earlier status query, so at most one strive request
            // is outstanding. The new handle replaces the old one in pendingStriveRequest.
            cancelPendingRequests();

            BroadOrder order = orderCache.getOrder();
            pendingStriveRequest = BroadOrderBiz.queryStriveStatus(order, queryStriveStatusCallback);
            if (order.isDispatchOrder()) {
                // Each status check for a dispatch order posts the 15000 timeout again.
                Schedulers.postDelayed(pullTimeoutTask, BroadOrderConstants.DEFAULT_PULL_ORDER_TIME_OUT);
            }
        }
    }


}
