/*
 * Declares the engine-side contract: route queries keyed by long route id, route-wide settings
 * such as follow mode, traffic mode, route mode, auto reroute and simulation, and re-planning
 * through requestReroute and requestRouteSegment. Unlike INavigationManager, it registers no
 * listeners and carries no null annotations. Its interface makes no nullability promise for any
 * getter.
 */
package navigation;

import com.didi.hawiinav.core.enlarge.EnlargeProvider;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteJson;

import java.util.List;

import b3.RouteGuidanceJniWrapper;
import ba.RemainTrafficInfo;
import listener.RouteRefs;
import route.NaviRoute;

/**
 * The guidance engine as the message switch's controller (core.NaviController) holds it: its
 * routes, their traffic and state, and re-planning. The native engine is not rebuilt.
 */
public interface NaviEngine {
    RemainTrafficInfo getRemainTrafficInfo(int segmentIndex);

    float getTurnDistancePercent();

    List<RouteGuidanceJniWrapper.RouteSection> getRouteModels();

    void setRouteTags(long routeId, List<RouteTagKey> tags);

    boolean isRerouting();

    void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> points);

    void setRouteFlags(long routeId, boolean traffic, boolean roads);

    void clearRouteState();

    void setFollowMode(boolean enabled);

    void setTrafficMode(int mode);

    int getRouteProgress(long routeId, int segmentIndex);

    void setRouteSegments(List<RouteJson.Segment> segments);

    EnlargeProvider.EnlargeInfo getEnlargeInfo(String path, boolean directoryExist);

    /**
     * Returns an IntersectionInfo, the same type the manager exposes through getTrafficLightInfo.
     */
    RouteGuidanceJniWrapper.IntersectionInfo getRouteStatus();

    String getNaviStatus();

    void clearRouteCache();

    void setAutoReroute(boolean enabled);

    /**
     * Void with an int[] result, so whatever the re-plan produces reaches the caller only through
     * that caller-supplied array.
     */
    void requestReroute(LatLng start, LatLng end, int action, double angle, int[] result);

    boolean isRouteValid();

    int getRouteCount();

    int getRouteDistance(LatLng start, LatLng end);

    String getRouteDescription(long routeId);

    List<RouteGuidanceJniWrapper.RouteSegment> getRouteSegments(long routeId);

    void setSimulating(boolean enabled);

    RouteGuidanceJniWrapper.RouteDetails getRouteDetails();

    boolean hasRoute(long routeId);

    RouteGuidanceJniWrapper.RouteBounds requestRouteBounds(LatLng start, LatLng end, LatLng upperLeft, LatLng lowerRight);

    String getRouteTitle(long routeId);

    /**
     * Same parameter shape as the manager's requestRouteSegment, with two positions each given as
     * a segment id, a rate and a point; output comes back only through result.
     */
    void requestRouteSegment(int segId1, double rate1, LatLng point1, int segId2, double rate2, LatLng point2, int[] result);

    List<LatLng> getRouteLatLngs();

    RouteGuidanceJniWrapper.TrafficInfo getRouteStatusInfo(long routeId);

    String getRouteName(long routeId);

    void setRouteMode(int mode);

    int getRouteTrafficCount(long routeId);

    int getRouteSpeed(int type);

    void updateRoute(NaviRoute route, int action);

    long getCurrentRouteId();

    String getRouteSource(long routeId);

    RouteGuidanceJniWrapper.RouteDetails getRouteOverview();

    int getRouteTypeOf(long routeId);

    long getElapsedTime();

    /**
     * The int return is the only direct result; any further values come back in the caller-owned x
     * and y arrays, whose usable length is given by size.
     */
    int queryRouteSegment(long routeId, int size, int[] x, int[] y);

    RouteRefs.RouteRef getRouteRef(long routeId);

    String getStatusText();
}
