package p3;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.util.ArrayList;
import java.util.List;

import ba.PickupPageGuide;
import ba.ToastInfo;
import r3.RouteParser;
import z9.TrafficSegment;

/**
 * One route as the route server planned it: time (whole minutes) and distance (metres), its shape
 * points, road names, traffic stretches and lights, the passing points with the distance and time
 * to each, its start and end points, the guidance data it came with and its tags.
 */
public class Route {
    /** Travel time in whole minutes. */
    public int time;
    /** Length in metres. */
    public int distance;
    /** Travel time in seconds, when the server gave it (0 otherwise). */
    public int etaTimeSecond;
    public String distanceInfo;
    /** Seconds that the plain route takes longer than the dynamic one. */
    public long dynamicETA;
    /** What a dynamic route replaces: the id of the route it was planned from, and how long and far it holds. */
    public DynamicInfo dynamicInfo;
    public int ret_code;
    public long routeParseTime;
    public int ngPackStrategy;
    public int lightCnt;
    public String routeTag;
    public String args;
    public LatLng tollPos;
    public byte[] event;
    public byte[] extendData;
    public byte[] oradata;
    public byte[] rgdata;

    public final ArrayList<LatLng> points = new ArrayList<>();
    public final ArrayList<LatLng> lights = new ArrayList<>();
    public final ArrayList<RouteSectionWithName> roadnames = new ArrayList<>();
    public final ArrayList<RouteSectionWithName> fishboneRoadnames = new ArrayList<>();
    public ArrayList<Integer> trafficIndexList = new ArrayList<>();
    public ArrayList<TrafficSegment> traffics = new ArrayList<>();

    public final List<RoutePointInfo> passPoints = new ArrayList<>();
    /** Distance (metres) from the start to each passing point, in passPoints order. */
    public final List<Integer> passPointDistances = new ArrayList<>();
    /** Time (seconds) from the start to each passing point, in passPoints order. */
    public final List<Integer> passPointTimes = new ArrayList<>();

    public PoiItem from;
    public PoiItem to;
    public String routeName;
    public String keyRoadName;
    public String startNaviSentence;
    public String labelText;
    public int routeRank;
    public int passPointPos;
    public double confidence;

    public int hitRestrictType = 0;
    public boolean isCharge;
    public String tollChargePrice;
    public List<RouteIntersectionInfo> routeIntersectionInfo = new ArrayList<>();
    public DriverDistanceInfo driverDistanceInfo = new DriverDistanceInfo();
    public LatLng innerRoutePos;
    public String innerRouteValue;
    public ArrayList<ToastInfo> toastList;
    public ArrayList<ToastInfo> toastInfoList;
    public String futureTrafficTag;
    public LatLng futureTrafficPos;
    public String futureTrafficTagETA;
    public String futureTrafficToast;
    public ArrayList<ClickBlockBubbleParam> blockInfos;
    public ArrayList<ReasonForUnreasonableRouteIconParam> reasonInfos;
    public PickupPageGuide pageGuidePicInfo;
    public DriverYawReason driverYawReason;
    /** The guidance engine's event type of the route. */
    public int routeEventType;
    /** The parser that holds the route's native data. */
    private RouteParser parser;

    public Route(int time, int distance) {
        this.time = time;
        this.distance = distance;
    }

    public void addPassPoint(RoutePointInfo point, int distance, int time) {
        passPoints.add(point);
        passPointDistances.add(distance);
        passPointTimes.add(time);
    }

    public List<RoutePointInfo> getPassPoints() {
        return passPoints;
    }

    /** The route id is the name the server gave the route. */
    public String getRouteId() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setFrom(PoiItem from) {
        this.from = from;
    }

    public void setOriginPoi(PoiItem from) {
        this.from = from;
    }

    /** The route's end point (the option the route was planned to). */
    public void setRouteOption(PoiItem to) {
        this.to = to;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setPassPointPos(int passPointPos) {
        this.passPointPos = passPointPos;
    }

    public void setKeyRoadName(String keyRoadName) {
        this.keyRoadName = keyRoadName;
    }

    public void setStartNaviSentence(String startNaviSentence) {
        this.startNaviSentence = startNaviSentence;
    }

    public String getStartNaviSentence() {
        return startNaviSentence;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setRouteRank(int routeRank) {
        this.routeRank = routeRank;
    }

    public void setRouteEventType(int routeEventType) {
        this.routeEventType = routeEventType;
    }

    public void setParser(RouteParser parser) {
        this.parser = parser;
    }

    /** The parser that holds the route's native data (set by the parser that read the route). */
    public RouteParser getRouteHandle() {
        return parser;
    }

    /** The text of the route's first toast of the given kind; null when there is none. */
    public String getToastText(int kind) {
        if (toastList == null || toastList.size() <= 0) {
            return null;
        }

        for (ToastInfo info : toastList) {
            if (info.kind == kind) {
                return info.info;
            }
        }
        return null;
    }

    /** The id of the event the route was planned to avoid (none unless the server names one). */
    public String avoidEventId;
    /** Where the route enters and leaves the stretch its guidance points at (none unless given). */
    public PoiItem entryInfo;
    public PoiItem exitInfo;
    /** The traffic text shown with the route (none unless given). */
    public String trafficText;
    /** Data the guidance engine keeps with the route (CarRouteUserData for car routes). */
    public Object userData;
    /** The countdowns of the route and of its passing points; made on first use. */
    private RouteTimer timer;

    public String getAvoidEventId() {
        return avoidEventId;
    }

    public PoiItem getEntryInfo() {
        return entryInfo;
    }

    public PoiItem getExitInfo() {
        return exitInfo;
    }

    public String getTrafficText() {
        return trafficText;
    }

    public Object getUserData() {
        return userData;
    }

    public String getKeyRoadName() {
        return keyRoadName;
    }

    public int getPassPointCount() {
        return passPoints.size();
    }

    /** The passing point at index; null outside the list. */
    public RoutePointInfo getPassPoint(int index) {
        return index >= 0 && index < passPoints.size() ? passPoints.get(index) : null;
    }

    public synchronized RouteTimer getTimer() {
        if (timer == null) {
            timer = new RouteTimer(this);
        }
        return timer;
    }

    /** The passing point the driver last reached (the timer's current key); -1 before the first. */
    public int getCurrentPassPointIndex() {
        return getTimer().currentKey;
    }

    public int getIntersectionCount() {
        return routeIntersectionInfo == null ? 0 : routeIntersectionInfo.size();
    }

    /** The index of the route's last shape point; -1 for a route without points. */
    public int getLastPointIndex() {
        return points.size() - 1;
    }

    /** The start point of each traffic stretch. */
    public ArrayList<LatLng> getStartPoints() {
        ArrayList<LatLng> starts = new ArrayList<>();
        for (TrafficSegment segment : traffics) {
            starts.add(segment.startPoint);
        }
        return starts;
    }

    public class DynamicInfo {
        public int route_type;

        /** 有效时间 */
        public int valid_time;

        /** 有效距离 */
        public int valid_distance;

        public String pre_routeid;
    }

    /** The traffic stretches as a line status; null when the route has none. */
    public LineStatus getLineStatus() {
        if (traffics == null || traffics.isEmpty()) {
            return null;
        }
        LineStatus lineStatus = new LineStatus();
        for (TrafficSegment segment : traffics) {
            LineStatus.Item item = new LineStatus.Item();
            item.startIndex = segment.coorStart;
            item.endIndex = segment.coorEnd;
            item.startShapeOffsetRatio = segment.beginShapeOffRatio;
            item.status = segment.status;
            lineStatus.items.add(item);
        }
        return lineStatus;
    }
}
