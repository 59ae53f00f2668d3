/*
 * Describes one route: its identity (id, key, label, index, tag), its geometry (start, end,
 * center, label and key points plus the full point list), distance and time figures, and attached
 * traffic, camera, event, bubble and intersection data. The getters annotated nullable,
 * getExtraInfo, getBubbles and getFutureTraffic, may return null, so callers must check them. Path
 * data can be handed in afterwards through attachPathInfo.
 */
package ca;

import androidx.annotation.Nullable;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.util.ArrayList;
import java.util.List;

public interface RouteDetails {
    byte[] getExtendData();

    String getAvoidEventId();

    /**
     * Total distance is a long here, while getRemainingDistance returns an int.
     */
    long getDistance();

    RouteSegments.Segment getSegment(int index);

    long getEstimatedArrival();

    String getRouteKey();

    String getRouteSummary();

    int getTime();

    RouteSegments.Segment getCurrentSegment();

    String getRouteLabel();

    int getRouteSource();

    @Nullable
    events.RouteExtraInfo getExtraInfo();

    @Nullable
    List<ClickBlockBubbleParam> getBubbles();

    ArrayList<ba.ToastInfo> getCameras();

    ArrayList<ba.ToastInfo> getEvents();

    boolean isValid();

    List<RouteIntersectionInfo> getIntersectionInfos();

    LineStatus getLineStatus();

    LatLng getStartPoint();

    int getRouteState();

    LatLng getLabelPoint();

    ArrayList<LatLng> getKeyPoints();

    String getRouteName();

    byte[] getTrafficEvent();

    List<traffic.TrafficStatusItem> getTrafficStatus();

    LatLng getEndPoint();

    List<String> getRoadNames();

    boolean isRecommended();

    int getRouteType();

    LatLng getCenterPoint();

    int getRouteColor();

    /** The first of the route's two line colours (the route colour unless a route gives two). */
    default int getColorFirst() {
        // Overriding neither default yields a single-colour line, since both fall back to
        // getRouteColor; a route with two colours must override both.
        return getRouteColor();
    }

    /** The second of the route's two line colours (the route colour unless a route gives two). */
    default int getColorSecond() {
        return getRouteColor();
    }

    String getRouteId();

    List<LatLng> getRoutePoints();

    boolean isMainRoute();

    /**
     * The RoutePathInfo passed here exposes getRoutePoints and getWayPoints with the same types as
     * this interface's own getters.
     */
    void attachPathInfo(RoutePathInfo pathInfo);

    int getPointIndex(int index);

    List<RouteSectionWithName> getNamedSections();

    String getDestinationName();

    @Nullable
    FutureTrafficDescriptor getFutureTraffic();

    String getNextRoadName();

    ArrayList<Integer> getSegmentIndexes();

    String getRoadName();

    List<NavigationNodeDescriptor> getWayPoints();

    int getRemainingDistance();

    int getRemainingTime();

    int getRouteIndex();

    boolean isHighwayOnly();

    String getRouteTag();

    /**
     * Time comes in two widths: getTime and getRemainingTime return int, while getTravelTime and
     * getEstimatedArrival return long.
     */
    long getTravelTime();
}
