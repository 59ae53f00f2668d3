/*
 * Requests a single route with traffic events enabled, tagged with event type 10. It reports the
 * start and the outcome to a search callback and tracks each request, retry and result under the
 * same number. The wait between retries grows in steps with the retry count. Its error filter
 * retries every unlisted code outside 20000–29999.
 */
package x3;

import androidx.annotation.NonNull;

import tracking.NavTracker;
import ca.NavigationController;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import y3.NaviParams;
import y3.DriverParams;

public class SingleRouteRequester extends BaseRequester {

    public NavigationController.SearchCallback resultHandler;

    public SingleRouteRequester(DriverParams params, NaviParams naviParams, NavigationController.SearchCallback resultHandler) {
        super(params, naviParams);
        this.naviParams.setNeedTrafficEvent(true);
        this.naviParams.setEventType(10);
        this.resultHandler = resultHandler;
    }

    @Override
    public void onStart() {
        resultHandler.onSearchStart();
        NavTracker.Events.trackRouteRequest("selfdriving", 10, getTraceId() + "-" + getRequestSeq());
    }

    @Override
    public void onRetry(int retryCount) {
        NavTracker.Events.trackRouteRequest("selfdriving", 10, getTraceId() + "-" + getRequestSeq());
    }

    @Override
    public void onResult(@NonNull Result result) {
        resultHandler.onSearchSuccess(new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .build());

        // Joins the trace id and the request sequence with a hyphen, matching the id used when the
        // request was tracked.
        String traceId = getTraceId() + "-" + getRequestSeq();
        if (result.routes != null && result.routes.size() > 0) {
            NavTracker.Events.trackRouteSuccess(result.errorCode, "selfdriving", 10, traceId);
        } else {
            if (!String.valueOf(90000).equals(result.errorCode)) {
                NavTracker.Events.trackRouteFail("selfdriving", result.errorCode, 10, traceId);
            }
        }
    }

    @Override
    public long getRetryDelay(int retryCount) {
        // The wait steps up every five retries after the first two. Counts 0–1 wait 5 s, 2–6 wait
        // 10 s, 7–11 wait 15 s, 12–16 wait 30 s, 17–21 one minute, 22–26 two minutes, and 27 or
        // more five minutes.
        if (retryCount < 2) {
            return 5000;
        } else if (retryCount < 7) {
            return 10000;
        } else if (retryCount < 12) {
            return 15000;
        } else if (retryCount < 17) {
            return 30000;
        } else if (retryCount < 22) {
            return 60000;
        } else if (retryCount < 27) {
            return 2 * 60000;
        } else {
            return 5 * 60000;
        }
    }

    @Override
    public boolean shouldRetryOnError(int errorCode) {
        boolean ret;
        // Unlike the reroute filter, this one retries 10000, 30000 and unlisted codes from 30000
        // up. For example, 31012 gives true while 20003 gives false.
        switch (errorCode) {
            case 30007:
            case 30009:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 30011:
            case 30012:
                ret = false;
                break;
            case 40001:
                ret = true;
                break;
            case 40000:
                ret = false;
                break;
            default:
                if (errorCode >= 20000 && errorCode < 30000) {
                    ret = false;
                } else {
                    ret = true;
                }
        }
        return ret;
    }

}
