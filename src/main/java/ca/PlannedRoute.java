/*
 * Wraps a route-server Route as RouteDetails and computes each answer from the Route's fields on
 * demand, with no caching. Route points and way points come from the Route until attachPathInfo
 * supplies a RoutePathInfo, which then takes over both. Several answers are fixed: source, type
 * and state are 0, the colour is constant, and bubbles, cameras, events and intersections are
 * empty. The remaining distance and time describe the whole route, not the part still ahead.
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
import java.util.Collections;
import java.util.List;

import p3.Route;
import p3.RoutePointInfo;

/**
 * A route the route server planned (the app's {@link Route}), as the map scenes read it: points,
 * length and time, named sections, pass points; the progress fields count from the route's start
 * until guidance attaches.
 */
public class PlannedRoute implements RouteDetails {
    public final Route route;
    /**
     * Null until attachPathInfo is called; once set, getRoutePoints and getWayPoints read from it.
     */
    public RoutePathInfo pathInfo;

    public PlannedRoute(Route route) {
        this.route = route;
    }

    @Override
    public byte[] getExtendData() {
        return route.extendData;
    }

    @Override
    public String getAvoidEventId() {
        return "";
    }

    @Override
    public long getDistance() {
        return route.distance;
    }

    @Override
    public RouteSegments.Segment getSegment(int index) {
        // Out-of-range indexes give null, which includes every index on a route without named
        // sections.
        if (index < 0 || index >= route.roadnames.size()) {
            return null;
        }
        RouteSectionWithName section = route.roadnames.get(index);
        // The length is measured from the route's own points between the section's indexes, not
        // read from the server.
        return new RouteSegments.Segment(section.startNum, section.endNum, sectionLength(section), section.roadName);
    }

    @Override
    public long getEstimatedArrival() {
        // Epoch milliseconds: now plus the remaining seconds, so 720 s left gives now + 720000.
        return System.currentTimeMillis() + getRemainingTime() * 1000L;
    }

    @Override
    public String getRouteKey() {
        return getRouteId();
    }

    @Override
    public String getRouteSummary() {
        // For example, distance 5300 and time 12 give "5300m/12min".
        return route.distance + "m/" + route.time + "min";
    }

    @Override
    public int getTime() {
        return route.time;
    }

    @Override
    public RouteSegments.Segment getCurrentSegment() {
        // Always the first named section; null when the route has none.
        return getSegment(0);
    }

    @Override
    public String getRouteLabel() {
        return route.labelText;
    }

    @Override
    public int getRouteSource() {
        return 0;
    }

    @Nullable
    @Override
    public events.RouteExtraInfo getExtraInfo() {
        events.RouteExtraInfo info = new events.RouteExtraInfo();
        info.lightCount = route.lights.size();
        info.label = route.labelText;
        return info;
    }

    @Nullable
    @Override
    public List<ClickBlockBubbleParam> getBubbles() {
        return Collections.emptyList();
    }

    @Override
    public ArrayList<ba.ToastInfo> getCameras() {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<ba.ToastInfo> getEvents() {
        return new ArrayList<>();
    }

    @Override
    public boolean isValid() {
        // A drawable line needs a start and an end, so a route with one point or none is invalid.
        return route.points.size() >= 2;
    }

    @Override
    public List<RouteIntersectionInfo> getIntersectionInfos() {
        return Collections.emptyList();
    }

    @Override
    public LineStatus getLineStatus() {
        return new LineStatus();
    }

    @Override
    public LatLng getStartPoint() {
        // An empty route gives null here instead of throwing.
        return route.points.isEmpty() ? null : route.points.get(0);
    }

    @Override
    public int getRouteState() {
        return 0;
    }

    @Override
    public LatLng getLabelPoint() {
        return getCenterPoint();
    }

    @Override
    public ArrayList<LatLng> getKeyPoints() {
        ArrayList<LatLng> points = new ArrayList<>();
        if (!route.points.isEmpty()) {
            points.add(route.points.get(0));
            // The start comes first, then each pass point whose coordinate index lies inside the
            // route, then the end. Pass points with out-of-range indexes are skipped, and a
            // one-point route yields that point twice.
            for (RoutePointInfo pass : route.getPassPoints()) {
                if (pass.coorIndex >= 0 && pass.coorIndex < route.points.size()) {
                    points.add(route.points.get(pass.coorIndex));
                }
            }
            points.add(route.points.get(route.points.size() - 1));
        }
        return points;
    }

    @Override
    public String getRouteName() {
        return route.routeName;
    }

    @Override
    public byte[] getTrafficEvent() {
        return route.event;
    }

    @Override
    public List<traffic.TrafficStatusItem> getTrafficStatus() {
        List<traffic.TrafficStatusItem> items = new ArrayList<>();
        List<Integer> list = route.trafficIndexList;
        // The list is read as flat triples, and the i + 2 < size test drops a trailing incomplete
        // group: 7 values give two items and the seventh is ignored.
        for (int i = 0; i + 2 < list.size(); i += 3) {
            items.add(new traffic.TrafficStatusItem(list.get(i), list.get(i + 1), list.get(i + 2)));
        }
        return items;
    }

    @Override
    public LatLng getEndPoint() {
        return route.points.isEmpty() ? null : route.points.get(route.points.size() - 1);
    }

    @Override
    public List<String> getRoadNames() {
        List<String> names = new ArrayList<>();
        for (RouteSectionWithName section : route.roadnames) {
            names.add(section.roadName);
        }
        return names;
    }

    @Override
    public boolean isRecommended() {
        // Rank 0 counts as the recommended route.
        return route.routeRank == 0;
    }

    @Override
    public int getRouteType() {
        return 0;
    }

    @Override
    public LatLng getCenterPoint() {
        // This is the middle by index, not by distance: 5 points give index 2, and 4 points also
        // give index 2.
        return route.points.isEmpty() ? null : route.points.get(route.points.size() / 2);
    }

    @Override
    public int getRouteColor() {
        return 0xFF2E7DFF;
    }

    @Override
    public String getRouteId() {
        return route.getRouteId();
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return pathInfo != null ? pathInfo.getRoutePoints() : route.points;
    }

    @Override
    public boolean isMainRoute() {
        return true;
    }

    @Override
    public void attachPathInfo(RoutePathInfo pathInfo) {
        this.pathInfo = pathInfo;
    }

    @Override
    public int getPointIndex(int index) {
        // Clamps into the point range: with 10 points, 15 becomes 9 and -3 becomes 0. On an empty
        // route, min yields -1 and max lifts it to 0.
        return Math.max(0, Math.min(index, route.points.size() - 1));
    }

    @Override
    public List<RouteSectionWithName> getNamedSections() {
        return route.roadnames;
    }

    @Override
    public String getDestinationName() {
        // The name is empty when the route has no route option.
        return route.routeOption == null ? "" : route.routeOption.name;
    }

    @Nullable
    @Override
    public FutureTrafficDescriptor getFutureTraffic() {
        return null;
    }

    @Override
    public String getNextRoadName() {
        // The second section's name, or empty when there are fewer than two sections.
        return route.roadnames.size() > 1 ? route.roadnames.get(1).roadName : "";
    }

    @Override
    public ArrayList<Integer> getSegmentIndexes() {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (RouteSectionWithName section : route.roadnames) {
            indexes.add(section.startNum);
        }
        return indexes;
    }

    @Override
    public String getRoadName() {
        return route.roadnames.isEmpty() ? "" : route.roadnames.get(0).roadName;
    }

    @Override
    public List<NavigationNodeDescriptor> getWayPoints() {
        // Attached path info wins; otherwise nodes are built from the route's pass points and
        // numbered by their order in that list.
        if (pathInfo != null) {
            return pathInfo.getWayPoints();
        }
        List<NavigationNodeDescriptor> nodes = new ArrayList<>();
        List<RoutePointInfo> passes = route.getPassPoints();
        for (int i = 0; i < passes.size(); i++) {
            RoutePointInfo pass = passes.get(i);
            NavigationNodeDescriptor node = new NavigationNodeDescriptor();
            node.coorIndex = pass.coorIndex;
            node.passPointIndex = i;
            node.name = pass.name;
            node.uid = pass.uid;
            // Uses the route's own coordinate at the pass point's index. An index outside the
            // points falls back to the pass point's stored position.
            node.targetPoint = pass.coorIndex >= 0 && pass.coorIndex < route.points.size()
                    ? route.points.get(pass.coorIndex) : pass.point;
            nodes.add(node);
        }
        return nodes;
    }

    @Override
    public int getRemainingDistance() {
        return route.distance;
    }

    @Override
    public int getRemainingTime() {
        // Prefers the server's ETA in seconds. When that is 0 or less, time is taken as minutes,
        // so time 12 gives 720.
        return route.etaTimeSecond > 0 ? route.etaTimeSecond : route.time * 60;
    }

    @Override
    public int getRouteIndex() {
        return route.routeRank;
    }

    @Override
    public boolean isHighwayOnly() {
        return false;
    }

    @Override
    public String getRouteTag() {
        return route.routeTag;
    }

    @Override
    public long getTravelTime() {
        // Converts minutes to seconds as a long, so time 12 gives 720.
        return route.time * 60L;
    }

    private int sectionLength(RouteSectionWithName section) {
        double length = 0;
        // Sums the distances between consecutive points from startNum (negatives raised to 0) up
        // to endNum, stopping at the last point. For example, startNum 2 and endNum 5 add the legs
        // 2-3, 3-4 and 4-5.
        for (int i = Math.max(0, section.startNum); i < section.endNum && i + 1 < route.points.size(); i++) {
            length += j4.GeoUtils.distanceBetween(route.points.get(i), route.points.get(i + 1));
        }
        // Rounds the sum in the units of GeoUtils.distanceBetween before narrowing it to int.
        return (int) Math.round(length);
    }
}
