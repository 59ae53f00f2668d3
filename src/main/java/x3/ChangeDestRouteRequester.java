/*
 * Requests a route to a changed destination through BaseRouteRequester and reports to a
 * NavigationController.SearchCallback and to NavTracker. The constructor sets event type 12 in
 * naviParams, and every tracking call here reports the same 12. start() stamps the start time that
 * onResult logs as costTime. getRetryDelay, getMaxRetry and shouldRetry set the retry schedule and
 * decide which server codes end the request. onResult passes every result to the callback, raises
 * onRouteEmpty when no route came back and no retry will follow, then tracks success or failure.
 */
package x3;

import androidx.annotation.NonNull;

import tracking.NavTracker;
import ca.NavigationController;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import y3.NaviParams;
import y3.DriverParams;

public class ChangeDestRouteRequester extends BaseRouteRequester {

    /**
     * Must be non-null, because onStart and onResult call it without a check.
     */
    public NavigationController.SearchCallback callback;

    /**
     * Stays -1 until start() runs, and onResult subtracts it from the current time to log
     * costTime.
     */
    public long requestStartTime = -1;

    public ChangeDestRouteRequester(DriverParams requestParams, NaviParams naviParams, NavigationController.SearchCallback callback) {

        super(requestParams, naviParams);
        this.naviParams.setEventType(12);
        this.callback = callback;

    }

    /**
     * The delay grows in steps with the retry count: counts 0 to 1 give 5000, 2 to 6 give 10000, 7
     * to 11 give 15000, and so on up to 300000 from count 27. For example, count 8 returns 15000.
     */
    @Override
    public long getRetryDelay(int count) {
        if (count < 2)
            return 5 * 1000L;
        if (count < 7)
            return 10 * 1000L;
        if (count < 12)
            return 15 * 1000L;
        if (count < 17)
            return 30 * 1000L;
        if (count < 22)
            return 60 * 1000L;
        if (count < 27)
            return 120 * 1000L;
        return 300 * 1000L;

    }


    @Override
    public void onStart() {
        HWLog.i("req", "ChangeDestRouteRequester onStart");
        callback.onSearchStart();
        // The id is the order key and request id joined by a dash, so order key A1 with request 7
        // is tracked as A1-7.
        NavTracker.Events.trackRouteRequest("selfdriving", 12, getOrderKey() + "-" + getRequestId());
    }

    @Override
    public void onRetry(int count) {
        HWLog.i("req", "ChangeDestRouteRequester onRetry = " + count);
        NavTracker.Events.trackRouteRequest("selfdriving", 12, getOrderKey() + "-" + getRequestId());
    }

    @Override
    public void onResult(@NonNull RequestResult result) {

        HWLog.i("req", "ChangeDestRouteRequester onStop," + result.toString() + "  costTime =" + (HWSystem.currentTime() - requestStartTime));

        SearchRouteResultWrapper resultWrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRecommendInfo(result.recommendInfo)
                .build();

        // The callback gets every result, failed or empty ones included, and the error code in the
        // wrapper lets it tell them apart.
        callback.onSearchSuccess(resultWrapper);

        // When retries are used up and no route came back, the caller is told the route is empty;
        // otherwise a code that shouldRetry rejects also ends in onRouteEmpty when no routes are
        // present.
        if (retryCount >= getMaxRetry() && (result.routes == null || result.routes.size() == 0)) {
            callback.onRouteEmpty();
        } else if (!shouldRetry(Integer.parseInt(result.errorCode)) && (result.routes == null || result.routes.size() == 0)) {
            // This runs only while retries remain and routes are empty, when shouldRetry rejects
            // the code, for example 30014. The parseInt on the way needs errorCode to be a decimal
            // string, or it throws NumberFormatException before any tracking.
            callback.onRouteEmpty();
        }

        String id = getOrderKey() + "-" + getRequestId();

        // Non-empty routes count as success whatever the code. A null errorCode also counts as
        // failure, because the literal is the receiver of equals.
        if (result.routes != null && result.routes.size() > 0) {
            NavTracker.Events.trackRouteSuccess(result.errorCode, "selfdriving", 12, id);
        } else if (!String.valueOf("90000").equals(result.errorCode)) {
            //排除空路线错误码后的失败情况
            NavTracker.Events.trackRouteFail("selfdriving", result.errorCode, 12, id);
        }
    }

    /**
     * Returns false for the eight listed codes, for any code from 20000 to 29999 and for 40000,
     * and true otherwise. So 25000 gives false, and 30008 gives true.
     */
    @Override
    public boolean shouldRetry(int errorCode) {
        /**
         * 30007: 规划异常
         * 30009：100公里以上距离，当前版本暂不支持
         * 30014：没有结果
         * 30030：outer 1000km
         * 30040：没有订单号orderId
         * 31005：csec校验失败
         * 30011:路线信息和当前车辆类型不支持，请切换车辆类型
         * 30012: 路线解析失败,没有找到路线
         */
        switch (errorCode) {
            case 30007:
            case 30009:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 30011:
            case 30012: return false;
            default: break;
        }

        if(errorCode >= 20000 && errorCode < 30000){
            return false;
        }

        // 40001 breaks out to the final return true, so it retries exactly like the default case.
        switch (errorCode) {
            //当前返回有路线，但确实备选路线。
            case 40000: return false;
            //无结果。
            case 40001: break;
            default:
                return true;
        }
        return true;
    }

    @Override
    public int getMaxRetry() {
        // With 10, an empty result raises onRouteEmpty once retryCount reaches 10.
        return 10;
    }

    @Override
    public void start() {
        super.start();
        // Stamped after super.start() returns. If onResult runs before this line, costTime is
        // taken against -1, which is the current time plus one.
        requestStartTime = HWSystem.currentTime();
    }

}
