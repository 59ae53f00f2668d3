/*
 * Runs an off-route reroute request tagged with event type 1, reports to an off-route callback and
 * tracks each request and outcome. Starting schedules two tasks on the inherited main handler: a
 * timeout tracker after six seconds and, when dynamic routing is enabled, a task that ends the
 * off-route state early. The result removes both tasks, notifies the callback, records the first
 * route and tracks success or failure. needsRefresh carries the early end over to the result
 * handling.
 */
package x3;

import androidx.annotation.NonNull;

import tracking.NavTracker;
import ca.NavigationController;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavUtils;
import com.didi.hawiinav.common.utils.RerouteConfig;

import l3.RouteRecorder;
import y3.NaviParams;
import y3.DriverParams;

public class RerouteRequester extends BaseRequester {

    public final RouteRecorder routeRecorder = new RouteRecorder();
    public NavigationController.OffRouteCallback callback;
    /**
     * Runs on the main handler either after the configured delay or once retries reach the
     * threshold. It sets needsRefresh so that onResult later asks for a fresh reroute.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            needsRefresh = true;
            callback.onOffRouteEnd();
            NavUtils.resetRerouteFlag();
        }
    };
    public boolean needsRefresh = false;
    /**
     * Fires only if no result arrives within six seconds, because onResult removes it.
     */
    public Runnable offRouteTimeout = new Runnable() {
        @Override
        public void run() {
            NavUtils.track("hawaii_off_route");
        }
    };

    public RerouteRequester(DriverParams params, NaviParams naviParams, NavigationController.OffRouteCallback callback) {
        super(params, naviParams);
        this.naviParams.setEventType(1);
        this.callback = callback;
    }

    @Override
    public void onStart() {
        HWLog.i("req", "RerouteRequester onStart");

        if (RerouteConfig.isDynamicRouteEnabled()) {
            // The delay is configured in seconds, so a setting of 3 posts the task after 3000 ms.
            mainHandler.postDelayed(retryRunnable, RerouteConfig.getRetryDelaySec() * 1000);
        }

        callback.onOffRouteRequest(-1);
        mainHandler.postDelayed(offRouteTimeout, 6000L);

        routeRecorder.start(naviParams.getRouteRequestId());
        NavTracker.Events.trackRouteRequest("selfdriving", 1, getTraceId() + "-" + getRequestSeq());
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.i("req", "RerouteRequester onRetry");

        if (RerouteConfig.isDynamicRouteEnabled()) {
            // Each retry at or past the threshold posts the task again; with a threshold of 2, it
            // is posted on retries 2, 3 and onward.
            if (retryCount >= RerouteConfig.getRetryThreshold()) {
                mainHandler.post(retryRunnable);
            }
        }

        NavTracker.Events.trackRouteRequest("selfdriving", 1, getTraceId() + "-" + getRequestSeq());
    }

    @Override
    public void onResult(@NonNull Result result) {
        HWLog.i("req", "RerouteRequester onStop, errorCode = " + result.errorCode);

        // Both pending tasks are removed first, so neither the timeout tracker nor the early-end
        // task fires once the outcome is known.
        mainHandler.removeCallbacks(offRouteTimeout);
        mainHandler.removeCallbacks(retryRunnable);
        // The routes, error code and route session id go to the fail callback whatever the
        // outcome.
        callback.onOffRouteFail(result.routes, result.errorCode, getRouteSessionId());

        if (result.routes != null && result.routes.size() > 0) {
            Integer.valueOf(result.errorCode);
        }

        if (RerouteConfig.isDynamicRouteEnabled()) {
            // needsRefresh is cleared here, and only while dynamic routing is enabled, so one
            // early end leads to one new reroute request.
            if (needsRefresh) {
                needsRefresh = false;
                NavUtils.onRerouteRequest();
            }
        }

        // Records only the first route's id, with the current retry count. The checks guard
        // against a null list, an empty list or a null first entry.
        if (result.routes != null && result.routes.size() > 0 && result.routes.get(0) != null) {
            routeRecorder.recordRouteResult(result.routes.get(0).getRouteId(), getRetryCount(), result.errorCode);
        }
        String traceId = getTraceId() + "-" + getRequestSeq();
        if (result.routes != null && result.routes.size() > 0) {
            NavTracker.Events.trackRouteSuccess(result.errorCode, "selfdriving", 1, traceId);
        } else {
            if (!String.valueOf(90000).equals(result.errorCode)) {
                NavTracker.Events.trackRouteFail("selfdriving", result.errorCode, 1, traceId);
            }
        }
    }

    @Override
    public boolean shouldRetryOnError(int errorCode) {
        boolean ret;
        switch (errorCode) {
            case 10000:
            case 10001:
            case 10003:
            case 20001:
            case 20002:
            case 20004:
            case 20005:
            case 20009:
            case 20010:
            case 20022:
            case 30000:
            case 30008:
            case 40001:
                ret = true;
                break;
            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 31012:
            case 31013:
            case 40000:
                ret = false;
                break;
            default:
                if (errorCode >= 10000 && errorCode <= 29999) {
                    ret = false;
                } else if (errorCode >= 30000) {
                    ret = false;
                } else {
                    ret = true;
                }
                break;
        }
        return ret;
    }

}
