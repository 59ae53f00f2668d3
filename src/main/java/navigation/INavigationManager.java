/*
 * Declares the contract through which callers query and steer navigation: most route queries are
 * keyed by a long route id, while applyRoute, updateRoute, removeRoute and getRouteOrder take a
 * NaviRoute object instead. Results come back in three ways: through return values, through the
 * three listener setters (setNaviCallback, setRouteObserver, setRerouteListener), and through
 * caller-supplied int arrays. Several void methods take an int[] result, so anything they produce
 * reaches the caller only through that array.
 */
package navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.core.engine.car.NaviCallback;
import com.didi.hawiinav.core.enlarge.EnlargeProvider;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteJson;

import java.util.List;

import b3.RouteGuidanceJniWrapper;
import b3.RouteGuidanceJniWrapper.RouteSection;
import ba.RemainTrafficInfo;
import common.NavigationFlag;
import listener.RerouteListener;
import listener.RouteObserver;
import listener.RouteRefs;
import route.NaviRoute;

/**
 * The navigation manager's face (NavigationManager): the engine's routes, their state and the
 * guidance session, as the message switch answers them from its controller's engine.
 */
public interface INavigationManager {
    NavigationFlag getNaviFlag();

    int getRecentlyPassedIndex();

    @Nullable
    RemainTrafficInfo getRemainTrafficInfo(int segmentIndex);

    RouteDownloader getRouteDownloader();

    float getTurnDistancePercent();

    String getVersion();

    List<RouteSection> getRouteSections();

    void updateDestinationId();

    /**
     * Both key and value are untyped, so which value type each key accepts is left to the
     * implementation; the compiler cannot catch a mismatch.
     */
    void setOption(int key, Object value);

    void setNaviCallback(NaviCallback callback);

    void setRouteTags(long routeId, List<RouteTagKey> pids);

    boolean isRerouting();

    void setRouteTraffic(long routeId, List<TrafficEventRoutePoint> eventRoutePoints);

    void setRouteFlags(long id, boolean traffic, boolean roads);

    void clearRouteState();

    void setNightMode(boolean isNightMode);

    void setFollowMode(boolean enabled);

    void setTrafficMode(int mode);

    int getRouteProgress(long routeId, int segIndex);

    void setRouteSegments(List<RouteJson.Segment> segments);

    /**
     * The path must not be null, and the result may be null, so callers must check it before use.
     */
    @Nullable
    EnlargeProvider.EnlargeInfo getEnlargePicture(@NonNull String path, boolean directoryExist);

    RouteGuidanceJniWrapper.IntersectionInfo getTrafficLightInfo();

    String getNaviState();

    void resetRoute();

    void setRouteObserver(RouteObserver observer);

    void setAutoReroute(boolean enabled);

    /**
     * Returns nothing, so the computed outcome can only reach the caller through the result array,
     * which the caller owns and sizes before the call.
     */
    void computeRoute(LatLng start, LatLng end, int action, double angle, int[] result);

    boolean isRouteValid();

    int getRouteCount();

    int getRouteDistance(LatLng start, LatLng end);

    long getLastUpdateTime();

    String getRouteDescription(long id);

    List<RouteGuidanceJniWrapper.RouteSegment> getRouteSegments(long id);

    void setAutoZoom(boolean enabled);

    RouteGuidanceJniWrapper.RouteDetails getRouteDetails();

    boolean hasRoute(long id);

    int getRouteOrder(NaviRoute route);

    RouteGuidanceJniWrapper.RouteBounds computeRouteBounds(LatLng start, LatLng end, LatLng ulPoint, LatLng lrPoint);

    void removeRoute(NaviRoute route);

    void setRerouteListener(RerouteListener rerouteListener);

    String getRouteTitle(long id);

    /**
     * Takes two route positions, each given as a segment id, a rate and a point; like
     * computeRoute, any output comes back only in the caller's result array.
     */
    void requestRouteSegment(int segId1, double rate1, LatLng point1, int segId2, double rate2, LatLng point2, int[] result);

    boolean applyRoute(NaviRoute route, boolean select, int action);

    List<LatLng> getRouteLatLngs();

    void showTip(String tip);

    void startNavi();

    RouteGuidanceJniWrapper.TrafficInfo getRouteEvent(long routeId);

    String getRouteLabel(long id);

    void setZoomLevel(int level);

    int getRouteRemainTime(long routeId);

    int getRouteSpeed(int type);

    void updateRoute(NaviRoute route, int action);

    long getCurrentRouteId();

    String getRouteHash(long id);

    RouteGuidanceJniWrapper.RouteDetails getRouteSummary();

    int getRouteStatus(long id);

    void reset();

    long getSessionTime();

    /**
     * Returns only an int, so any values it yields beyond that come back through the caller-owned
     * x and y arrays; size is passed separately rather than taken from the array lengths.
     */
    int queryRouteRange(long routeId, int size, int[] x, int[] y);

    boolean isNaviReady();

    RouteRefs.RouteRef getRouteRef(long id);

    String getStatusText();
}
