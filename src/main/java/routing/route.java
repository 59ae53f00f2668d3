package routing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CompareUtils;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import guidance.PageGuidePicInfo;
import ba.ToastInfo;
import persist.StreamPersistable;
import routehandle.RouteHandle;
import traffic.TrafficSegment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class route implements StreamPersistable {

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

    public DeviceWrapper routeOption;

    public int hitRestrictType = 0;

    public DeviceWrapper deviceInfo;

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

    public RouteHandle routeHandle;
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
    public PageGuidePicInfo pageGuidePicInfo;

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
    public route(int time, int distance) {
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
        if (!com.didi.hawiinav.common.utils.NavToggles.isChangeRouteParseGc) {
            if (this.routeHandle != null) {
                this.routeHandle.release();
                this.routeHandle = null;
            }
        }
        super.finalize();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof route) {
            route other = (route) o;
            // Equality checks type, distance, time, distanceInfo, deviceInfo, routeOption and
            // every point in order; labels, traffic and pass points are not compared, so two
            // routes with the same geometry but different tags count as equal.
            if (other.type == this.type && other.distance == this.distance && CompareUtils.isEqual(other.distanceInfo, this.distanceInfo) && CompareUtils.isEqual(other.deviceInfo, this.deviceInfo) && CompareUtils.isEqual(other.routeOption, this.routeOption) && other.time == this.time && other.points.size() == this.points.size()) {
                for (int i = 0; i < other.points.size(); i++) {
                    if (!CompareUtils.isEqual(other.points.get(i), this.points.get(i))) {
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

    public void setDeviceInfo(DeviceWrapper deviceInfo) {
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

    public void setRouteHandle(RouteHandle routeHandle) {
        this.routeHandle = routeHandle;
    }

    /**
     * A cursor index of -1 means no pass point is current yet; any other value must be a valid
     * index into passPoints or the lookup throws.
     */
    public int getCurrentCoorIndex() {
        if (this.passPointCursor.currentIndex == -1) {
            return -1;
        } else {
            return this.passPoints.get(this.passPointCursor.currentIndex).coorIndex;
        }
    }

    public int getRouteRatio() {
        return this.routeRatio;
    }

    public RouteHandle getRouteHandle() {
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
        this.passPointCursor.countdowns.put(point.pointIndex, new RouteTimer.Countdown(
                point.pointIndex, time * 60, distance));
    }

    public void load(DataInputStream input, boolean z) throws Exception {
    }

    public void setRouteOption(DeviceWrapper routeOption) {
        this.routeOption = routeOption;
        // The cursor is notified after the field is assigned so it can read the new option.
        this.passPointCursor.onRouteOptionChanged();
    }

    public void setRouteRank(int id) {
        this.routeRank = id;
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
        this.passPointCursor.setCurrentIndex(index);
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
                this.passPointCursor.countdowns.put(passPoint.pointIndex, new RouteTimer.Countdown(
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
        if (this.passPointCursor.currentIndex + 1 < this.passPoints.size()) {
            ++this.passPointCursor.currentIndex;
            this.passPointCursor.updateCountdown(this.passPointCursor.currentIndex, Integer.MIN_VALUE, Integer.MIN_VALUE);
            return route.STATUS_PASSPOINT_ARRIVED;
        } else if (this.passPointCursor.currentIndex + 1 == this.passPoints.size()) {
            ++this.passPointCursor.currentIndex;
            this.passPointCursor.updateDestination(Integer.MIN_VALUE, Integer.MIN_VALUE);

            return route.STATUS_DESTINATION_ARRIVED;
        } else {
            HWLog.log(1, "Route", "can't set passpoint because " + this.passPointCursor.currentIndex
                    + ", while passpoint.size=" + this.passPoints.size());
            return route.STATUS_INVALID;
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
        return this.passPointCursor.updateDestination(passPointIndex, currentRemainingTime);
    }

    public @NonNull
    List<RoutePointInfo> getPassPoints() {
        return this.passPoints;
    }

    public DeviceWrapper getRouteOption() {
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
        return this.passPointCursor.currentIndex;
    }

    @Override
    public void readFrom(DataInputStream dis) throws Exception {

    }

    public void setPassPointPos(int passPointPos) {
        this.passPointPos = passPointPos;
    }

    public DeviceWrapper getDeviceInfo() {
        return this.deviceInfo;
    }

    public void clearPassPoints() {
        // The cursor is reset together with the list so its index cannot point into an emptied
        // list.
        this.passPoints.clear();
        this.passPointCursor.reset();
    }

    public void setRouteSubTitle(String startSubTitle) {
        this.routeSubTitle = startSubTitle;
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
