/*
 * Adds a route's id, tag and toll text to the base route fields.
 */
package d8;

import n8.MapRouterLog;

public class RouteInfo2 extends RouteBaseInfo {
    public final String routeId;
    public final String routeTag;
    public final String tollInfo;

    public RouteInfo2(String routeId, String routeTag, String tollInfo) {
        this.routeId = routeId;
        this.routeTag = routeTag;
        this.tollInfo = tollInfo;
    }

    /**
     * Returns 0 and logs when routeId is null, not numeric or out of long range; "42" gives 42 and
     * "abc" gives 0.
     */
    public long getRouteIdAsLong() {
        long ret = 0;
        try {
            ret = Long.parseLong(routeId);
        } catch (Exception e) {
            MapRouterLog.logInfo("SimpleRoute", "parse route id to long failed! " + routeId);
        }

        return ret;
    }
}
