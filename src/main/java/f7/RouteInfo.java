/*
 * Mutable record bundling one route's geometry, traffic segments, named sections and markers with
 * display settings; it has no methods.
 */
package f7;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class RouteInfo {
    /** Value of {@link #hideIndex} when no part of the route is hidden. */
    public static final int NOT_HIDE = -1;
    public int eta;
    public String routeid;
    /**
     * points and traffics start null, unlike the pre-created empty lists below, so callers must
     * assign them before use.
     */
    public ArrayList<LatLng> points;
    public ArrayList<TrafficSegment> traffics;
    public ArrayList<RouteSectionWithName> roadnames = new ArrayList();
    public ArrayList<LatLng> tollList = new ArrayList();
    public ArrayList<LatLng> lightList = new ArrayList();
    public ArrayList<Long> tollPrices = new ArrayList();
    public boolean isShowLight = false;
    /**
     * Initialized to -1, matching NOT_HIDE.
     */
    public int hideIndex = -1;
    public LatLng destinationPoint = null;
    public int circleFillCorlor = 0;
    public int circleStrokeColor = 0;
}
