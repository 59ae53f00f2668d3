package p3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ObjectUtils;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import ba.PickupPageGuide;
import ba.ToastInfo;
import persist.StreamPersistable;
import r3.RouteParser;
import z9.TrafficSegment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class Route implements StreamPersistable {

    public static final int STATUS_INVALID = 0;

    public static final int STATUS_DESTINATION_ARRIVED = 1;

    public static final int STATUS_PASSPOINT_ARRIVED = 2;

    public String labelText;

    public String args;

    public final ArrayList<LatLng> points;

    public List<RouteSectionWithName> roadnames;

    public Collection<RouteSectionWithName> fishboneRoadnames;

    public ArrayList<Integer> trafficIndexList;

    public List<LatLng> tollList;

    public int hideIndex = -1;

    public int circleFillCorlor;

    public int circleStrokeColor;

    public boolean bTrafficRoute = false;

    public ArrayList<TrafficSegment> traffics;

    public int passPointPos = -1;

    public String routeTag;

    @NonNull
    public final RouteTimer passPointCursor;

    public final int distance;

    public long routeParseTime;

    public final int time;

    public String routeDesc = "";

    public String routeSubTitle;

    public PoiItem routeOption;

    public int hitRestrictType = 0;

    public PoiItem deviceInfo;

    public String distanceInfo = "";

    public int type = ROUTE_TYPE_CAR;

    public List<RoutePointInfo> passPoints = new ArrayList<>();

    public Object userData;

    public byte[] extendData;

    public List<LatLng> lights = new ArrayList<>();

    public int lightCnt = 0;

    public boolean isCharge;

    public boolean isLocal = false;

    public int routeRatio = -1;

    public int segmentCount = 0;

    public String tollChargePrice;

    public LatLng tollPos;

    public ArrayList<Long> tollPrices;

    public byte[] oradata;

    public byte[] rgdata;

    public byte[] event;

    public int ngPackStrategy;

    public int routeRank;

    public int trafficOverview = -1;

    public List<RouteIntersectionInfo> routeIntersectionInfo = new ArrayList<>();

    public DriverDistanceInfo driverDistanceInfo = new DriverDistanceInfo();

    public String routeName;

    public RouteParser routeHandle;
    public boolean isShowLight = false;

    public LatLng innerRoutePos;

    public String innerRouteValue;

    public LatLng destinationPoint = null;

    public ArrayList<ToastInfo> toastList;

    public ArrayList<ToastInfo> toastInfoList;

    public String futureTrafficTag;

    public LatLng futureTrafficPos;

    public String futureTrafficTagETA;

    public String futureTrafficToast;

    /** 动态路线ETA */
    public long dynamicETA;

    public DynamicInfo dynamicInfo;

    public int etaTimeSecond;

    @Nullable
    public ArrayList<ClickBlockBubbleParam> blockInfos;

    @Nullable
    public ArrayList<ReasonForUnreasonableRouteIconParam> reasonInfos;

    @Nullable
    public PickupPageGuide pageGuidePicInfo;

    public int ret_code = 0;

    @Nullable
    public DriverYawReason driverYawReason;

    public static final String TRAFFIC_PLACE_HOLDER = "future_traffic_tag_expect_time";

    /**
     * 路线类型——汽车
     */
    public static final int ROUTE_TYPE_CAR = 1;

    /**
     * 路线类型——步行
     */
    public static final int ROUTE_TYPE_WALK = 2;

    public static final int TRAFFIC_LIGHT = 0;

    public static final int TRAFFIC_HEAVY = 1;

    public static final int TRAFFIC_BLOCK = 2;

    public static final int TRAFFIC_NONE = 3;

    public static final int TRAFFIC_DARK_RED = 4;

    public final int version = 101;

    /**
     * Every collection field that methods iterate without a null check is created here, so a new
     * route starts with empty lists rather than nulls; passPoints, lights and
     * routeIntersectionInfo are initialised at their declarations instead.
     */
    public Route(int time, int distance) {
        this.points = new ArrayList<>();
        this.roadnames = new ArrayList<>();
        this.fishboneRoadnames = new HashSet<>();
        this.trafficIndexList = new ArrayList<>();
        this.tollList = new ArrayList<>();
        this.tollPrices = new ArrayList<>();
        this.traffics = new ArrayList<>();
        this.time = time;
        this.distance = distance;
        // The cursor is handed this route while the constructor is still running, so it must not
        // read passPoints or countdowns during its own construction.
        this.passPointCursor = new RouteTimer(this);
    }

    public String getRouteName() {
        return routeName;
    }

    @Override
    public void finalize() throws Throwable {
        // The native handle is released here only while the toggle is off; with it on, whoever
        // holds the route must call release on the handle itself or the handle stays open.
        if (!com.didi.hawiinav.common.utils.NaviConfig.isChangeRouteParseGc) {
            if (this.routeHandle != null) {
                this.routeHandle.release();
                this.routeHandle = null;
            }
        }
        super.finalize();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Route) {
            Route other = (Route) o;
            // Equality checks type, distance, time, distanceInfo, deviceInfo, routeOption and
            // every point in order; labels, traffic and pass points are not compared, so two
            // routes with the same geometry but different tags count as equal.
            if (other.type == this.type && other.distance == this.distance && ObjectUtils.isEqual(other.distanceInfo, this.distanceInfo) && ObjectUtils.isEqual(other.deviceInfo, this.deviceInfo) && ObjectUtils.isEqual(other.routeOption, this.routeOption) && other.time == this.time && other.points.size() == this.points.size()) {
                for (int i = 0; i < other.points.size(); i++) {
                    if (!ObjectUtils.isEqual(other.points.get(i), this.points.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        // Reached only for a null or non-route argument, and then it falls back to identity
        // comparison.
        return super.equals(o);
    }

    public void setDeviceInfo(PoiItem deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getPassPointPos() {
        return passPointPos;
    }

    public String getRouteSubTitle() {
        return routeSubTitle;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public int getRouteRank() {
        return routeRank;
    }

    public void setRouteHandle(RouteParser routeHandle) {
        this.routeHandle = routeHandle;
    }

    /**
     * A cursor index of -1 means no pass point is current yet; any other value must be a valid
     * index into passPoints or the lookup throws.
     */
    public int getCurrentCoorIndex() {
        if (this.passPointCursor.currentKey == -1) {
            return -1;
        } else {
            return this.passPoints.get(this.passPointCursor.currentKey).coorIndex;
        }
    }

    public int getRouteRatio() {
        return this.routeRatio;
    }

    public RouteParser getRouteHandle() {
        return this.routeHandle;
    }

    public @NonNull
    RouteTimer getPassPointCursor() {
        return this.passPointCursor;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Time is given in minutes and stored as seconds, so 5 becomes 300 in the countdown, keyed by
     * pointIndex; a second point with the same pointIndex replaces the earlier countdown.
     */
    public void addPassPoint(RoutePointInfo point, int time, int distance) {
        if (point == null) {
            return;
        }

        this.passPoints.add(point);
        this.passPointCursor.entries.put(point.pointIndex, new RouteTimer.Countdown(
                point.pointIndex, time * 60, distance));
    }

    public void load(DataInputStream input, boolean z) throws Exception {
    }

    public void setRouteOption(PoiItem routeOption) {
        this.routeOption = routeOption;
        // The cursor is notified after the field is assigned so it can read the new option.
        this.passPointCursor.resetCountdown();
    }

    public void setRouteRank(int rank) {
        this.routeRank = rank;
    }

    @Override
    public void writeTo(DataOutputStream dos) throws Exception {

    }

    public String getLabelText() {
        return this.labelText;
    }

    /**
     * The list is replaced without touching the cursor's countdowns or current index, so old
     * countdowns stay until clearPassPoints runs.
     */
    public void setPassPoints(List<RoutePointInfo> passpoints) {
        this.passPoints = passpoints;
    }

    public void setRouteDesc(String desc) {
        this.routeDesc = desc;
    }

    public int getPassPointCount() {
        return this.passPoints.size();
    }

    public void setPassPointIndex(int index) {
        this.passPointCursor.refresh(index);
    }

    /**
     * Every point in the batch gets the whole route's time and distance as its countdown, not a
     * value of its own; null entries are still added to passPoints but get no countdown.
     */
    public void addPassPoints(Collection<RoutePointInfo> passPoints) {
        if (passPoints == null) {
            return;
        }

        this.passPoints.addAll(passPoints);

        for (RoutePointInfo passPoint : passPoints) {
            if (passPoint != null) {
                this.passPointCursor.entries.put(passPoint.pointIndex, new RouteTimer.Countdown(
                        passPoint.pointIndex, this.time * 60, this.distance));
            }
        }
    }

    @Nullable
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

    public int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Returns null rather than an empty status when there are no traffic segments.
     */
    public LineStatus getTrafficStatus() {
        if (traffics == null || traffics.isEmpty()) {
            return null;
        }

        LineStatus lineStatus = new LineStatus();
        for (TrafficSegment info : traffics) {
            LineStatus.Item item = new LineStatus.Item(info.coorStart, info.coorEnd,
                    info.beginShapeOffRatio, info.endShapeOffRatio, info.status);
            lineStatus.items.add(item);
        }
        return lineStatus;
    }

    /**
     * With n pass points, calls at indices -1 through n-2 move to the next pass point; the call at
     * n-1 moves past the last one and marks the destination; any further call only logs and
     * returns STATUS_INVALID. Integer.MIN_VALUE is passed for time and distance, since on arrival
     * there is no remaining value to report.
     */
    public int advancePassPoint() {
        if (this.passPointCursor.currentKey + 1 < this.passPoints.size()) {
            ++this.passPointCursor.currentKey;
            this.passPointCursor.updateCountdown(this.passPointCursor.currentKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
            return Route.STATUS_PASSPOINT_ARRIVED;
        } else if (this.passPointCursor.currentKey + 1 == this.passPoints.size()) {
            ++this.passPointCursor.currentKey;
            this.passPointCursor.setCountdown(Integer.MIN_VALUE, Integer.MIN_VALUE);

            return Route.STATUS_DESTINATION_ARRIVED;
        } else {
            HWLog.log(1, "Route", "can't set passpoint because " + this.passPointCursor.currentKey
                    + ", while passpoint.size=" + this.passPoints.size());
            return Route.STATUS_INVALID;
        }
    }

    public RoutePointInfo getPassPoint(int index) {
        // Out-of-range indices give null instead of throwing.
        return index >= 0 && index < this.passPoints.size() ? this.passPoints.get(index) : null;
    }

    public Object getUserData() {
        return userData;
    }

    public boolean isPassed(int passPointIndex, int currentRemainingTime) {
        return this.passPointCursor.setCountdown(passPointIndex, currentRemainingTime);
    }

    public @NonNull
    List<RoutePointInfo> getPassPoints() {
        return this.passPoints;
    }

    public PoiItem getRouteOption() {
        return this.routeOption;
    }

    public String getRouteDesc() {
        return this.routeDesc;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    @Deprecated
    public ArrayList<LatLng> getStartPoints() {
        ArrayList<LatLng> points = new ArrayList<>();
        for (TrafficSegment segment : traffics) {
            points.add(segment.startPoint);
        }

        return points;
    }

    /**
     * Only pass points ahead of the current one can have their countdown changed; the current and
     * earlier ones are left as they are and false is returned.
     */
    public boolean tryUpdateCountdown(int passpointIndex, int time, int distance) {
        if (passpointIndex > this.getCurrentPassPointIndex()) {
            return this.passPointCursor.updateCountdown(passpointIndex, time, distance);
        } else {
            return false;
        }
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }


    /**
     * The ratio is stored as a whole percentage, cut down rather than rounded: 0.857 becomes 85.
     */
    public void setRouteRatio(double ratio) {
        this.routeRatio = (int) (ratio * 100);
    }

    public int getCurrentPassPointIndex() {
        return this.passPointCursor.currentKey;
    }

    @Override
    public void readFrom(DataInputStream dis) throws Exception {

    }

    public void setPassPointPos(int passPointPos) {
        this.passPointPos = passPointPos;
    }

    public PoiItem getDeviceInfo() {
        return this.deviceInfo;
    }

    public void clearPassPoints() {
        // The cursor is reset together with the list so its index cannot point into an emptied
        // list.
        this.passPoints.clear();
        this.passPointCursor.clear();
        this.passPointCursor.refresh(-1);
    }

    public void setRouteSubTitle(String startSubTitle) {
        this.routeSubTitle = startSubTitle;
    }


    public PoiItem from;

    public String keyRoadName;

    public String startNaviSentence;

    public double confidence;

    /** The guidance engine's event type of the route. */
    public int routeEventType;

    /** The id of the event the route was planned to avoid (none unless the server names one). */
    public String avoidEventId;

    /** Where the route enters and leaves the stretch its guidance points at (none unless given). */
    public PoiItem entryInfo;

    public PoiItem exitInfo;

    /** The traffic text shown with the route (none unless given). */
    public String trafficText;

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

    public int getIntersectionCount() {
        return routeIntersectionInfo == null ? 0 : routeIntersectionInfo.size();
    }

    /** The index of the route's last shape point; -1 for a route without points. */
    public int getLastPointIndex() {
        return points.size() - 1;
    }

    /** The route id is the name the server gave the route. */
    public String getRouteId() {
        return routeName;
    }

    public void setFrom(PoiItem from) {
        this.from = from;
    }

    public void setOriginPoi(PoiItem from) {
        this.from = from;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setKeyRoadName(String keyRoadName) {
        this.keyRoadName = keyRoadName;
    }

    public String getKeyRoadName() {
        return keyRoadName;
    }

    public void setStartNaviSentence(String startNaviSentence) {
        this.startNaviSentence = startNaviSentence;
    }

    public String getStartNaviSentence() {
        return startNaviSentence;
    }

    public void setRouteEventType(int routeEventType) {
        this.routeEventType = routeEventType;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing route.
     */
    public class DynamicInfo {
        public int route_type;

        /** 有效时间 */
        public int valid_time;

        /** 有效距离 */
        public int valid_distance;

        public String pre_routeid;
    }

    @Override
    public String toString() {
        return "Route{" +
                "futureTrafficTag='" + futureTrafficTag + '\'' +
                ", futureTrafficPos=" + futureTrafficPos +
                ", futureTrafficTagETA='" + futureTrafficTagETA + '\'' +
                ", futureTrafficToast='" + futureTrafficToast + '\'' +
                '}';
    }
}
