package routeplan;

import androidx.annotation.Nullable;

import com.didi.hawiinav.outer.plan.NavigationPlanException;
import com.didi.navi.outer.json.DriverRouteParamReq;

import p3.PoiItem;

/**
 * A route-plan request: its start and end points, the route feature flags and city, and how the
 * request is written out (as bytes or as a request string) and which kind it is.
 */
public abstract class RoutePlanParam {
    public PoiItem from;
    public PoiItem to;
    public int feature;
    public String city;

    public abstract byte[] toByteArray() throws NavigationPlanException;

    public abstract String buildRequestString(boolean hasNamesys, int nslasts, @Nullable DriverRouteParamReq driverRouteParamReq);

    public abstract int getType();
}
