package com.didi.nav.sdk.common.navigation;

import androidx.annotation.NonNull;

import ca.RouteDetails;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.util.List;

/**
 * 路线搜索对象。
 */
public interface RouteSearcher {
    /**
     * 路线搜索（不带详情）
     *
     * @param start    起点
     * @param dest     终点
     * @param wayPoint 途经点
     * @param success  成功回调
     */
    void searchRoute(@NonNull NaviPoi start, @NonNull NaviPoi dest,
                     List<DriverRouteParamReq.RouteParamItem> wayPoint,
                     SearchCallback success);

    /**
     * 路线搜索（带详情）
     *
     * @param start        起点
     * @param dest         终点
     * @param wayPointList 途经点
     * @param callback     回调监听
     */
    void searchRouteDetail(@NonNull NaviPoi start, @NonNull NaviPoi dest,
                           List<DriverRouteParamReq.RouteParamItem> wayPointList,
                           DetailCallback callback);

    /**
     * Exactly one of the three methods signals the end of a search: success with the result,
     * failure with a message, or cancel.
     */
    interface SearchCallback {
        void onSuccess(SearchRouteResultWrapper searchRouteResultWrapper);

        void onFailure(String message);

        void onCancel();
    }

    /**
     * On success both the parsed details and the raw response JSON are passed, so callers can keep
     * or forward the JSON unchanged.
     */
    interface DetailCallback {
        void onSuccess(RouteDetails routeDetails, String routeResponseJson);

        void onFailure(String message);

        void onCancel();
    }

    /**
     * The end of a scene's route search: the route with its recommendation text, a failure with
     * its message, or the retries given up.
     */
    interface Callback {
        void onSuccess(RouteDetails routeDetails, String recommendInfo);

        void onFail(String message);

        void onRetryFail();
    }
}
