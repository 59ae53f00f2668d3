package x3;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ca.RouteDetails;

import y3.DriverParams;
import y3.NaviParams;

/**
 * Base of the navigation requesters (reroute, multi-route, single route, no-op): it runs
 * RouteRequester's request and retry cycle and hands its steps to the subclass as onStart,
 * shouldRetryOnError, getRetryDelay and onResult with a Result. The tracking id of a request is the
 * trace id and the request's seq.
 */
public abstract class BaseRequester extends RouteRequester {

    public BaseRequester(DriverParams params, NaviParams naviParams) {
        super(params, naviParams);
    }

    public abstract void onStart();

    public abstract void onResult(@NonNull Result result);

    public abstract boolean shouldRetryOnError(int errorCode);

    @Override
    public final void onStartRequest() {
        onStart();
    }

    @Override
    public final void onResult(@NonNull RouteRequestResult result) {
        onResult(new Result(result.routes, result.errorCode, result.recommendInfo));
    }

    @Override
    public final boolean isRetryableCode(int retCode) {
        return shouldRetryOnError(retCode);
    }

    @Override
    public final long retryDelay(int count) {
        return getRetryDelay(count);
    }

    public long getRetryDelay(int count) {
        return super.retryDelay(count);
    }

    public String getTraceId() {
        return naviParams.getTraceId();
    }

    public String getRequestSeq() {
        return getSeq();
    }

    public String getRouteSessionId() {
        return getSessionId();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public static class Result extends RouteRequestResult {
        public Result(ArrayList<RouteDetails> routes, String errorCode, String recommendInfo) {
            super(routes, errorCode, recommendInfo);
        }
    }
}
