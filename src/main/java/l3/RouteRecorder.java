package l3;

import com.didi.hawaii.log.HWLog;

/**
 * Log of one reroute request: the request id it started with and the route, retries and code it
 * ended with.
 */
public class RouteRecorder {
    public String requestId;
    public long startTime;
    public String routeId;
    public int retryCount;
    public String errorCode;

    public void start(String requestId) {
        this.requestId = requestId;
        this.startTime = System.currentTimeMillis();
        this.routeId = null;
        this.retryCount = 0;
        this.errorCode = null;
        HWLog.i("reroute", "request " + requestId);
    }

    public void recordRouteResult(String routeId, int retryCount, String errorCode) {
        this.routeId = routeId;
        this.retryCount = retryCount;
        this.errorCode = errorCode;
        HWLog.i("reroute", "request " + requestId + " route " + routeId + " retries " + retryCount + " code " + errorCode
                + " after " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
