/*
 * Requests the first route with event type 0 through BaseRouteRequester and reports to a
 * NavigationController.SearchCallback and to NavTracker under OMEGA_TAG. The constructor may raise
 * the pack strategy from 0 to 1 when the request's extra info is valid JSON and the switch is on.
 * start() stamps the time that onResult logs as costTime. onResult sends every result to the
 * callback, raises onRouteEmpty only once retries are used up with no route, and then tracks
 * success or failure. getRetryDelay, getMaxRetry and shouldRetry set the retry schedule and which
 * codes are final.
 */
package x3;

import androidx.annotation.NonNull;

import tracking.NavTracker;
import ca.NavigationController;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviUtils;
import com.didi.navi.outer.json.GJSON;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import y3.NaviParams;
import y3.DriverParams;

public class FirstRouteRequester extends BaseRouteRequester {

    /**
     * The tag passed as the first argument of every NavTracker call here.
     */
    public static final String OMEGA_TAG = "selfdriving";

    /**
     * Must be non-null, because onStart and onResult call it without a check.
     */
    public NavigationController.SearchCallback callback;

    /**
     * Holds -1 until start() stamps it.
     */
    public long requestStartTime = -1;

    public FirstRouteRequester(DriverParams requestParams, NaviParams naviParams, NavigationController.SearchCallback callback) {

        super(requestParams, naviParams);

        this.naviParams.setEventType(0);
        this.callback = callback;

        // Validity is computed even when the pack strategy is not 0, and then it goes unused.
        boolean extraInfoValid = GJSON.isValid(requestParams.getExtraInfo());
        // switch pack strategy 0 to 1 when enabled and the extra info is valid
        if (this.naviParams.getNgPackStrategy() == 0
            && NaviUtils.isPackStrategySwitchEnabled() && extraInfoValid) {
            // Only a strategy of 0 is changed, and any other value is left as it was.
            this.naviParams.setNgPackStrategy(1);
        }
    }

    /**
     * Counts 0 to 1 give 5000, 2 to 6 give 10000, and 7 to 11 give 15000, rising to 300000 from
     * count 27. Count 3, for example, returns 10000.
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
        // hashCode ties this line to the matching onStop log line of the same instance.
        HWLog.i("req", "FirstRouteRequester onStart " + hashCode());
        callback.onSearchStart();
        NavTracker.Events.trackRouteRequest(OMEGA_TAG, 0, getOrderKey() + "-" + getRequestId());
    }

    @Override
    public void onRetry(int count) {
        HWLog.i("req", "FirstRouteRequester onRetry = " + count);
        NavTracker.Events.trackRouteRequest(OMEGA_TAG, 0 , getOrderKey() + "-" + getRequestId());
    }

    @Override
    public void onResult(@NonNull RequestResult result) {

        HWLog.i("req", "FirstRouteRequester onStop," + result.toString() + "  costTime =" + (HWSystem.currentTime() - requestStartTime) + " ,hash = " + hashCode());

        SearchRouteResultWrapper resultWrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRecommendInfo(result.recommendInfo)
                .build();

        callback.onSearchSuccess(resultWrapper);

        // Unlike shouldRetry, this test looks only at the retry count. An empty result with
        // retryCount below 10 raises nothing, even when its code is final.
        if (retryCount >= getMaxRetry() && (result.routes == null || result.routes.size() == 0)) {
            callback.onRouteEmpty();
        }

        String id = getOrderKey() + "-" + getRequestId();

        // Empty routes are tracked as failure unless the code is "90000". A null code also counts
        // as failure, because the literal is the receiver of equals.
        if (result.routes != null && result.routes.size() > 0) {
            // 路线规划成功
            NavTracker.Events.trackRouteSuccess(result.errorCode, OMEGA_TAG, 0, id);
        } else if (!String.valueOf("90000").equals(result.errorCode)) {
            //排除空路线错误码后的失败情况
            NavTracker.Events.trackRouteFail(OMEGA_TAG, result.errorCode, 0, id);
        }
    }

    /**
     * Returns false for the eight listed codes, for 20000 to 29999 and for 40000, and true for
     * everything else, 40001 included. For example, 30040 gives false, and 30001 gives true.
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
            case 30012:
                return false;
            default:
                break;
        }

        if (errorCode >= 20000 && errorCode < 30000) {
            return false;
        }

        switch (errorCode) {
            //当前返回有路线，但确实备选路线。
            case 40000:
                return false;
            //无结果。
            case 40001:
                break;
            default:
                return true;
        }
        return true;
    }

    @Override
    public int getMaxRetry() {
        // onResult compares retryCount with this 10 before it raises onRouteEmpty.
        return 10;
    }

    @Override
    public void start() {
        super.start();
        // Set after super.start() returns. If onResult runs first, the logged costTime is the
        // current time plus one.
        requestStartTime = HWSystem.currentTime();
    }


}
