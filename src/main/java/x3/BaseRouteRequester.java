package x3;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ca.RouteDetails;

import y3.DriverParams;
import y3.NaviParams;

/**
 * Base of the route-search requesters (first route, change destination, continue, dynamic): it
 * runs RouteRequester's request and retry cycle and hands its steps to the subclass as onStart,
 * shouldRetry, getRetryDelay and onResult with a RequestResult. The tracking id of a request is the
 * order and the request's seq.
 */
public abstract class BaseRouteRequester extends RouteRequester {

    public BaseRouteRequester(DriverParams requestParams, NaviParams naviParams) {
        super(requestParams, naviParams);
    }

    public abstract void onStart();

    public abstract void onResult(@NonNull RequestResult result);

    public abstract boolean shouldRetry(int errorCode);

    @Override
    public final void onStartRequest() {
        onStart();
    }

    @Override
    public final void onResult(@NonNull RouteRequestResult result) {
        onResult(new RequestResult(result.routes, result.errorCode, result.recommendInfo));
    }

    @Override
    public final boolean isRetryableCode(int retCode) {
        return shouldRetry(retCode);
    }

    @Override
    public final long retryDelay(int count) {
        return getRetryDelay(count);
    }

    public long getRetryDelay(int count) {
        return super.retryDelay(count);
    }

    public String getOrderKey() {
        return baseParams.orderId;
    }

    public String getRequestId() {
        return getSeq();
    }

    public static class RequestResult extends RouteRequestResult {
        public RequestResult(ArrayList<RouteDetails> routes, String errorCode, String recommendInfo) {
            super(routes, errorCode, recommendInfo);
        }
    }
}
