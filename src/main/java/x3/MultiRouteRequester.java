/*
 * Requests several candidate routes and passes the outcome to a search callback. It tags the
 * navigation params with event type 5, signals the callback when the request starts, and wraps the
 * returned routes and error code into one result for the callback when the request ends. Retries
 * are only logged, and the retry cap is zero.
 */
package x3;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import ca.NavigationController;

import y3.NaviParams;
import y3.DriverParams;

public class MultiRouteRequester extends BaseRequester {

    /**
     * Receives both the start signal and the final wrapped result. It is called without a null
     * check, so it must be non-null.
     */
    public NavigationController.SearchCallback resultHandler;

    public MultiRouteRequester(DriverParams params, NaviParams naviParams, NavigationController.SearchCallback resultHandler) {
        super(params, naviParams);
        this.naviParams.setEventType(5);
        this.resultHandler = resultHandler;
    }

    @Override
    public void onStart() {
        HWLog.i("req", "MultiRouteRequester onStart");
        resultHandler.onSearchStart();
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.i("req", "MultiRouteRequester onRetry");
    }

    @Override
    public void onResult(@NonNull Result result) {
        // Failures also go to the success callback, because the error code travels inside the
        // wrapper; the callback has to inspect that code itself.
        HWLog.i("req", "MultiRouteRequester onStop, errorCode = " + result.errorCode);

        resultHandler.onSearchSuccess(new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .build());
    }

    @Override
    public boolean shouldRetryOnError(int errorCode) {
        // The listed codes decide first. Any other code from 10000 up is not retried, and only
        // unlisted codes below 10000 are: for example, 20003 gives false and 500 gives true.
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

    @Override
    public int getMaxRetry() {
        return 0;
    }


}
