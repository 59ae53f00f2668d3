/*
 * Requests a route with event type 9 changed to 11 through BaseRouteRequester, with traffic events
 * turned on in naviParams. Every attempt, started or retried, is tracked under event 11 with an
 * order-key and request-id string. onResult passes every result to the callback and tracks success
 * or failure, without raising onRouteEmpty. getMaxRetry returns 0, and shouldRetry marks which
 * server codes are final.
 */
package x3;

import androidx.annotation.NonNull;

import tracking.NavTracker;
import ca.NavigationController;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import y3.NaviParams;
import y3.DriverParams;

public class DynamicRouteRequester extends BaseRouteRequester {

    /**
     * Must be non-null, because onStart and onResult call it without a check.
     */
    public NavigationController.SearchCallback callback;

    public DynamicRouteRequester(DriverParams requestParams, NaviParams naviParams, NavigationController.SearchCallback callback) {
        super(requestParams, naviParams);
        this.naviParams.setNeedTrafficEvent(true);
        // The same 11 is reported by every NavTracker call below.
        this.naviParams.setEventType(11);
        this.callback = callback;
    }

    /**
     * Stepped delay by count: 0 to 1 give 5000, 2 to 6 give 10000, and so on up to 300000 from
     * count 27. Count 20, for example, gives 60000.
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
        callback.onSearchStart();
        NavTracker.Events.trackRouteRequest("selfdriving", 11, getOrderKey() + "-" + getRequestId());
    }


    @Override
    public void onRetry(int count) {
        NavTracker.Events.trackRouteRequest("selfdriving", 11, getOrderKey() + "-" + getRequestId());
    }

    @Override
    public void onResult(@NonNull RequestResult result) {

        SearchRouteResultWrapper resultWrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .build();
        // Every result goes to the callback, empty or failed ones included, and the wrapper's
        // error code distinguishes them.
        callback.onSearchSuccess(resultWrapper);

        String id = getOrderKey() + "-" + getRequestId();
        // Success needs at least one route. Empty results are tracked as failure unless the code
        // is "90000", and a null code also counts as failure.
        if (result.routes != null && result.routes.size() > 0) {
            NavTracker.Events.trackRouteSuccess(result.errorCode, "selfdriving", 11, id);
        } else if (!String.valueOf("90000").equals(result.errorCode)) {
            //排除空路线错误码后的失败情况
            NavTracker.Events.trackRouteFail("selfdriving", result.errorCode, 11, id);
        }
    }


    /**
     * Returns 0 in place of the inherited retry limit.
     */
    @Override
    public int getMaxRetry() {
        return 0;
    }

    /**
     * Returns false for the listed codes, for 20000 to 29999 and for 40000, and true otherwise. So
     * 21001 gives false, and both 30008 and 40001 give true.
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

}
