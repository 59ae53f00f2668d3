/*
 * Response body for a route request, extending BaseResponse with a return code, a route list and
 * recommendation text.
 */
package r3;

import java.util.ArrayList;

import p3.Route;
import u3.BaseResponse;

public class RouteResponse extends BaseResponse {
    /**
     * Integer type constants for callers; this class does not read them itself.
     */
    public static final int TYPE_CAR_ROUTE = 2;
    public static final int TYPE_NAV_ROUTE = 6;
    public static final int TYPE_NAV_BOUND = 7;
    
    public int ret_code = 0;
    public ArrayList<Route> routes;                //路线集合
    public String recommendInfo;                   //推荐路线文案信息
}
