/*
 * Drives one invite-order strive. start caches the broad order, sends the strive request through
 * responseDelegate and records the start with StriveOrderTracker. Each answer is parsed into a
 * result code: SUCCESS, STRIVED_ORDER, ORDER_CANCEL and OTHER go to the listener, while WAIT or a
 * network error schedules queryTask on Schedulers. queryTask asks SFCHomeBiz for the strive status
 * and feeds the reply back into the same handling. The serving flag, host and listener are shared
 * by both callbacks and the task, and stop clears them and cancels pending work so late answers
 * are ignored.
 */
package com.didi.sdk.business.core.sfc.home.util.invite;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.StriveOrderTracker;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz;
import com.didi.sdk.business.core.sfc.home.model.SFCInviteOrderStriveResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SFCInviteOrderStriver {

    public static final String LOG_TAG = "SFCInviteOrderStriver -> ";

    /**
     * The order being strived. start sets it, and queryTask and the callbacks read it, including
     * to fill a missing order ID.
     */
    public InviteOrder host;
    public StriveResultListener listener;
    /**
     * True from start until stop; every callback checks it first and drops answers that arrive
     * after stop.
     */
    public boolean serving;

    /**
     * Handles returned by SFCHomeBiz, kept so stop can cancel them through NetRequestManager.
     */
    public Object striveRequest;
    public Object queryRequest;

    /**
     * responseDelegate carries the strive request and forwards to its own StriveResponseCallback,
     * not to responseCallback, which receives status queries; each keeps its own striveResult.
     */
    public final StriveCallbackDelegate responseDelegate = new StriveCallbackDelegate();
    public final StriveResponseCallback responseCallback = new StriveResponseCallback();

    public final Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            // Without host there are no parameters to query with, so the task does nothing.
            if (getInviteParams(SFCInviteOrderStriver.this) == null) {
                return;
            }

            log(LOG_TAG + "doQueryStriveStatus");
            // Keeps the query handle so stop can cancel a query that is still in flight.
            setQueryRequest(SFCInviteOrderStriver.this,
                    SFCHomeBiz.queryStriveStatus(getInviteParams(SFCInviteOrderStriver.this),
                            getResponseCallback(SFCInviteOrderStriver.this)));
        }
    };

    /**
     * Counts every scheduled status query over the object's lifetime; it is only written to the
     * log.
     */
    public int retryCount = 0;

    public static void log(String message) {
        logMessage(message);
    }

    public static InviteOrder getInviteParams(SFCInviteOrderStriver striver) {
        return striver.host;
    }

    public static void setQueryRequest(SFCInviteOrderStriver striver, Object request) {
        striver.queryRequest = request;
    }

    public static StriveResultListener getListener(SFCInviteOrderStriver striver) {
        return striver.listener;
    }

    public static void scheduleQuery(SFCInviteOrderStriver striver, long delay) {
        striver.scheduleQueryInternal(delay);
    }

    public static StriveResponseCallback getResponseCallback(SFCInviteOrderStriver striver) {
        return striver.responseCallback;
    }

    public static void logMessage(String message) {
        AppLogger.getInstance().info(message);
    }

    public static boolean isServing(SFCInviteOrderStriver solver) {
        return solver.serving;
    }

    /**
     * Any failure in the first parse, including a null result for empty or null rspStr, falls to a
     * second parse that takes only errno from BaseNetResponse into a fresh result; if that also
     * fails, the code is OTHER.
     */
    public static SFCInviteOrderStriveResult parseStriveResult(String rspStr) {
        SFCInviteOrderStriveResult result;
        int code;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(rspStr, SFCInviteOrderStriveResult.class);
            code = result.errno;
        } catch (Exception e) {
            log(LOG_TAG + "Failed to parseFromResponseOfStriveRequest. " + e.getMessage());
            result = new SFCInviteOrderStriveResult();
            try {
                Gson gson = new Gson();
                code = gson.fromJson(rspStr, BaseNetResponse.class).errno;
            } catch (JsonSyntaxException | NullPointerException e1) {
                result.resultCode = StriveOrderResultCode.OTHER;
                return result;
            }
        }

        // Map the server errno to the strive result code
        switch (code) {
            // Only four errno values are recognised. For example, 15011 yields WAIT, which makes
            // the callback poll again, while 15012 or any other unlisted value falls to OTHER and
            // is reported as a failure.
            case 0:
                result.resultCode = StriveOrderResultCode.SUCCESS;
                break;
            case 15004:
                result.resultCode = StriveOrderResultCode.STRIVED_ORDER;
                break;
            case 15005:
                result.resultCode = StriveOrderResultCode.ORDER_CANCEL;
                break;
            case 15011:
                result.resultCode = StriveOrderResultCode.WAIT;
                break;
            default:
                result.resultCode = StriveOrderResultCode.OTHER;
                break;
        }
        return result;
    }

    public static Runnable getQueryTask(SFCInviteOrderStriver striver) {
        return striver.queryTask;
    }

    /**
     * Receives final outcomes only; WAIT never reaches it because it triggers another status query
     * instead.
     */
    public interface StriveResultListener {
        void onOrderCanceled(SFCInviteOrderStriveResult result);

        void onOrderStrived(SFCInviteOrderStriveResult result);

        void onStriveSuccess(SFCInviteOrderStriveResult result);

        void onStriveFailed(SFCInviteOrderStriveResult result);
    }

    /**
     * Passes strive-request results straight to its own callback instance, so they get the same
     * handling as status-query results.
     */
    public class StriveCallbackDelegate implements NetRequestCallback<String> {
        public final StriveResponseCallback callback = new StriveResponseCallback();

        @Override
        public void onReceiveResponse(String requestTag, String response) {
            callback.onReceiveResponse(requestTag, response);
        }

        @Override
        public void onReceiveError(String requestTag, BaseNetResponse response) {
            callback.onReceiveError(requestTag, response);
        }
    }

    public class StriveResponseCallback implements NetRequestCallback<String> {

        public SFCInviteOrderStriveResult striveResult;

        @Override
        public void onReceiveResponse(String requestTag, String response) {
            if (!isServing(SFCInviteOrderStriver.this)) {
                log(LOG_TAG + StriveResponseCallback.this.getClass().getSimpleName()
                        + " onReceiveResponse ignore. (no serving)");
                return;
            }

            // Removes a queued status query before handling this answer, so an answer arriving
            // while a retry is pending does not also fire that retry.
            Schedulers.removeCallbacks(getQueryTask(SFCInviteOrderStriver.this));
            striveResult = parseStriveResult(response);

            // A result from the fallback parse has no order ID, so the one from host is copied in
            // before the tracker and listener see it.
            if (TextUtil.isEmpty(striveResult.getOrderID())) {
                striveResult.setOrderID(getInviteParams(SFCInviteOrderStriver.this).getOrderId());
            }

            StriveOrderResultCode resultCode = striveResult.getStriveOrderResultCode();
            // SUCCESS is also reported to StriveOrderTracker, matching the onStriveStart call made
            // in start.
            if (resultCode == StriveOrderResultCode.SUCCESS) {
                StriveOrderTracker.getInstance().onStriveSuccess(striveResult.getOrderID());
                if (getListener(SFCInviteOrderStriver.this) != null) {
                    getListener(SFCInviteOrderStriver.this).onStriveSuccess(striveResult);
                }
            } else if (resultCode == StriveOrderResultCode.STRIVED_ORDER) {
                if (getListener(SFCInviteOrderStriver.this) != null) {
                    getListener(SFCInviteOrderStriver.this).onOrderStrived(striveResult);
                }
            } else if (resultCode == StriveOrderResultCode.ORDER_CANCEL) {
                if (getListener(SFCInviteOrderStriver.this) != null) {
                    getListener(SFCInviteOrderStriver.this).onOrderCanceled(striveResult);
                }
            } else if (resultCode == StriveOrderResultCode.WAIT) {
                // WAIT is not final: the status is asked again 3000 ms later, and this repeats
                // until another code arrives or stop runs.
                scheduleQuery(SFCInviteOrderStriver.this, 3000);
            } else {
                // OTHER, including responses that could not be parsed at all, is reported as a
                // failure.
                if (getListener(SFCInviteOrderStriver.this) != null) {
                    getListener(SFCInviteOrderStriver.this).onStriveFailed(striveResult);
                }
            }
        }

        @Override
        public void onReceiveError(String requestTag, BaseNetResponse response) {
            if (!isServing(SFCInviteOrderStriver.this)) {
                return;
            }
            log(LOG_TAG + StriveResponseCallback.this.getClass().getSimpleName()
                    + " onReceiveError -> queryOrderStriveStatus");
            // A network error is not passed to the listener; it becomes a status query 3000 ms
            // later, and that query's answer decides the outcome.
            scheduleQuery(SFCInviteOrderStriver.this, 3000);
        }
    }

    public Object createStriveRequest(@NonNull InviteOrder params, StriveCallbackDelegate callback) {
        return SFCHomeBiz.createInvite(params, callback);
    }

    /**
     * Acts only while serving, so a second call does nothing; clearing serving first makes
     * callbacks that still arrive return early.
     */
    public void stop() {
        if (serving) {
            serving = false;
            listener = null;

            // Drops a queued queryTask so no new status request starts after stopping.
            Schedulers.removeCallbacks(queryTask);
            if (striveRequest != null) {
                NetRequestManager.getInstance().cancel(striveRequest);
                striveRequest = null;
            }
            if (queryRequest != null) {
                NetRequestManager.getInstance().cancel(queryRequest);
                queryRequest = null;
            }
        }
    }

    public boolean isActive() {
        return serving;
    }

    public void start(@NonNull InviteOrder params, @NonNull StriveResultListener listener) {
        // The broad order goes into the order cache before any request is sent.
        BroadOrderBusinessService.getInstance().getOrderCache().addOrder(params
                .getBroadOrder());
        // These fields are set before the request is created because the callbacks read serving,
        // host and listener.
        host = params;
        this.listener = listener;
        serving = true;

        striveRequest = createStriveRequest(host, responseDelegate);
        StriveOrderTracker.getInstance().onStriveStart(params.getOrderId());
    }

    /**
     * A delay of zero or less posts the task without delay; otherwise it runs after the given
     * milliseconds. Both callers here pass 3000.
     */
    public final void scheduleQueryInternal(long delay) {
        ++retryCount;
        logMessage(LOG_TAG + "queryOrderStriveStatus retry count: " + retryCount);
        if (delay <= 0) {
            Schedulers.post(queryTask);
        } else {
            Schedulers.postDelayed(queryTask, delay);
        }
    }
}
