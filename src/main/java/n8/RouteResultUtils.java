/*
 * Pulls the first route or the error message out of a route search result and accepts a null
 * wrapper.
 */
package n8;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class RouteResultUtils {

    /**
     * 根据路线搜索结果解析并返回第一条路线
     *
     * @return 路线
     */
    public static ca.RouteDetails getFirstRoute(SearchRouteResultWrapper searchRouteResultWrapper) {
        // A null wrapper, a null list or an empty list all give null. Otherwise the first element
        // is cast to ca.RouteDetails, which throws ClassCastException if it is another type.
        return searchRouteResultWrapper != null && searchRouteResultWrapper.getRoutes() != null && searchRouteResultWrapper.getRoutes().size() > 0 ? (ca.RouteDetails) searchRouteResultWrapper.getRoutes().get(0) : null;
    }
    
    /**
     * 获取路径搜索的错误信息
     * 
     * @return 错误信息
     */
    public static String getErrorMessage(SearchRouteResultWrapper searchRouteResultWrapper) {
       return searchRouteResultWrapper != null ? searchRouteResultWrapper.getErrMessage() : "searchRouteResultWrapper==null";
    }
}
