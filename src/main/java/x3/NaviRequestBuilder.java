/*
 * Turns two parameter holders, driver and navigation params, into one serialized protobuf
 * navigation request. buildRequestBytes is the entry point. It fills the user, route, trace, SDK,
 * session and switch sections and returns the encoded bytes. buildRouteInfo does most of the work,
 * calling the smaller builders for POIs, live status, bind position, history trajectory, times,
 * dispatch, scene, strategy, page and avoid-jam data. The two public fields are the only shared
 * state, and they are read at build time, so both must be set before a builder that dereferences
 * them runs.
 */
package x3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.v2.pb.navi_api_proto.AvoidJamInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.BindInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.DispatchInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.MapNaviReq;
import com.didi.hawiinav.v2.pb.navi_api_proto.NaviPage;
import com.didi.hawiinav.v2.pb.navi_api_proto.NaviScene;
import com.didi.hawiinav.v2.pb.navi_api_proto.RouteInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.RouteStrategy;
import com.didi.hawiinav.v2.pb.navi_api_proto.SdkInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.SessionInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.SwitchInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.Time;
import com.didi.hawiinav.v2.pb.navi_api_proto.TraceInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.UserInfo;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DiffGeoPoints;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.didi.hawiinav.v2.pb.order_route_api_proto.HisTraj;
import com.didi.hawiinav.v2.pb.order_route_api_proto.LocationSource;
import com.didi.hawiinav.v2.pb.order_route_api_proto.NaviStatus;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.NaviSceneUtils;

import a3.ConvertedPoint;
import ca.LocationInfo2;
import y3.DriverParams;
import y3.NaviParams;

import java.util.ArrayList;
import java.util.List;

public class NaviRequestBuilder {

    /**
     * Scale that turns degrees into 1e-5 degree units for the history base point, so 0.00001
     * degrees becomes 1. The history deltas multiply by a further 100, giving 1e-7 degree units.
     */
    public static final int COORD_SCALE = 100000;

    /**
     * Public and mutable, and read on each build call, so a change after construction affects the
     * next request built.
     */
    public DriverParams driverParams;

    public NaviParams naviParams;

    public NaviRequestBuilder(DriverParams driverParams, NaviParams naviParams) {
        this.driverParams = driverParams;
        this.naviParams = naviParams;
    }

    /**
     * Only the trace id comes from the params; hint code is fixed at zero and span id at an empty
     * string.
     */
    public final TraceInfo buildTraceInfo() {
        TraceInfo.Builder trackInfo = new TraceInfo.Builder();
        trackInfo.hintCode = 0L;
        trackInfo.spanId = "";
        trackInfo.traceId = naviParams.getTraceId();
        return trackInfo.build();
    }

    /**
     * Takes int values; buildRouteInfo divides the last GPS time by 1000 before passing it here.
     */
    public final Time buildTime(int lastBindGpsTime, int phoneTime, int lastRecGpsTime) {
        Time.Builder timeInfo = new Time.Builder();
        timeInfo.lastBindGpsTime = lastBindGpsTime;
        timeInfo.phoneTime = phoneTime;
        timeInfo.lastRecGpsTime = lastRecGpsTime;
        return timeInfo.build();
    }

    /**
     * With a null location only coorStart is set and the other fields keep builder defaults. Float
     * readings are widened to double, and the position is not coordinate-transformed, unlike
     * buildBindInfo.
     */
    public final NaviStatus buildNaviStatus(LocationInfo2 locationInfo, int coorStart) {
        NaviStatus.Builder naviStatus = new NaviStatus.Builder();
        naviStatus.coorStart = coorStart;
        if (locationInfo != null) {
            naviStatus.accuracy = Float.valueOf(locationInfo.accuracy).doubleValue();
            naviStatus.angle = Float.valueOf(locationInfo.getDirection()).doubleValue();
            naviStatus.position = buildDoublePointFromLatLng(
                    new LatLng(locationInfo.latitude, locationInfo.longitude));
            naviStatus.speed = Float.valueOf(locationInfo.getVelocity()).doubleValue();
        }
        return naviStatus.build();
    }

    public final SessionInfo buildSessionInfo() {

        SessionInfo.Builder sessionInfo = new SessionInfo.Builder();
        sessionInfo.seq = naviParams.getSeq();
        sessionInfo.sessionId = naviParams.getSessionId();

        return sessionInfo.build();
    }

    /**
     * Narrowing to float loses precision: near 116 degrees the float step is about 7.6e-6 degrees.
     */
    public final DoublePoint buildDoublePoint(double lat, double lng) {
        DoublePoint.Builder position = new DoublePoint.Builder();
        position.lat = Double.valueOf(lat).floatValue();
        position.lng = Double.valueOf(lng).floatValue();
        return position.build();
    }

    /**
     * Copies three driver fields as they are; any null or empty values are passed through
     * unchanged.
     */
    public final UserInfo buildUserInfo() {
        UserInfo.Builder userInfo = new UserInfo.Builder();
        userInfo.ticket = driverParams.getTicket();
        userInfo.userId = driverParams.getUserId();
        userInfo.plateNumber = driverParams.getPlateNumber();
        return userInfo.build();
    }

    /**
     * The bind position goes through CoordUtil.transformLatLng before conversion, while the status
     * position does not. intValue keeps only the low 32 bits of the long times, so values beyond
     * int range wrap.
     */
    public final BindInfo buildBindInfo(LocationInfo2 locationInfo, int coorStart) {
        BindInfo.Builder bindInfo = new BindInfo.Builder();
        bindInfo.coorStart = coorStart;
        if (locationInfo != null) {
            ConvertedPoint convertedPoint = CoordUtil.transformLatLng(
                    new LatLng(locationInfo.latitude, locationInfo.longitude));
            bindInfo.bindPos = buildDoublePoint(convertedPoint.latitude,
                    convertedPoint.longitude);
            bindInfo.gpsTime = Long.valueOf(locationInfo.time).intValue();
            bindInfo.phoneTime = Long.valueOf(locationInfo.localTime).intValue();
        }
        return bindInfo.build();
    }

    /**
     * Matching is on lowercase substrings and is checked in order, so a source containing both
     * "gps" and "wifi" maps to GPS. A null source throws from toLowerCase.
     */
    public final LocationSource toLocationSource(String locSource) {
        String sc = locSource.toLowerCase();
        if (sc.contains("gps")) {
            return LocationSource.GPS;
        } else if (sc.contains("vdr")) {
            return LocationSource.VDR;
        } else if (sc.contains("wifi") || sc.contains("cell")) {
            return LocationSource.Network;
        } else {
            return LocationSource.Unknown;
        }
    }

    @NonNull
    public final AvoidJamInfo buildAvoidJamInfo() {
        AvoidJamInfo.Builder avoidJamInfo = new AvoidJamInfo.Builder();
        avoidJamInfo.avoidJamGeoIdx = naviParams.getAvoidJamGeoIdx();
        avoidJamInfo.eventId = naviParams.getEventId();
        return avoidJamInfo.build();
    }

    /**
     * Only 0, 1 and 2 have pages; any other value, negative ones included, gives UnknownPage.
     */
    public final NaviPage toNaviPage(int page) {
        switch (page) {
            case 0:
                return NaviPage.Light;
            case 1:
                return NaviPage.FullScreen;
            case 2:
                return NaviPage.RouteView;
            default:
                return NaviPage.UnknownPage;
        }
    }

    /**
     * The caller must pass a non-null strategy; buildRouteInfo checks this before calling.
     */
    public final RouteStrategy buildRouteStrategy(com.didi.hawiinav.v2.request.params.RouteStrategy routeStrategy) {

        RouteStrategy.Builder routeStrategyPb = new RouteStrategy.Builder();
        routeStrategyPb.rapidArrival = routeStrategy.isRapidArrival();
        routeStrategyPb.autoRecommend = routeStrategy.isAutoRecommend();
        routeStrategyPb.timeFirst = routeStrategy.isTimeFirst();
        routeStrategyPb.highwayFirst = routeStrategy.isHighwayFirst();
        routeStrategyPb.avoidJam = routeStrategy.isAvoidJam();

        // The charge flags are checked by precedence: accept (3) beats reject (2), which beats
        // avoid (1), otherwise 0. If accept and avoid are both true, the result is 3.
        if (routeStrategy.isAcceptCharge()) {
            routeStrategyPb.avoidCharge = 3;
        } else if (routeStrategy.isRejectCharge()) {
            routeStrategyPb.avoidCharge = 2;
        } else if (routeStrategy.isAvoidCharge()) {
            routeStrategyPb.avoidCharge = 1;
        } else {
            routeStrategyPb.avoidCharge = 0;
        }

        routeStrategyPb.avoidRestrict = routeStrategy.isAvoidRestrict();

        return routeStrategyPb.build();
    }

    public final DispatchInfo buildDispatchInfo(String dispatchId, String dispatchType) {
        DispatchInfo.Builder initiative = new DispatchInfo.Builder();
        initiative.dispatchId = dispatchId;

        // TextUtils.isEmpty treats null and "" alike, and both give type 0. Any other text is
        // parsed by Integer.valueOf, so a non-numeric value such as "x" throws
        // NumberFormatException.
        if (TextUtils.isEmpty(dispatchType)) {
            initiative.dispatchType = 0;
        } else {
            initiative.dispatchType = Integer.valueOf(dispatchType);
        }

        return initiative.build();
    }

    /**
     * Coordinates are narrowed to float and used without transformation.
     */
    public final DoublePoint buildPoiPoint(NaviPoi naviPoi) {
        DoublePoint.Builder poi = new DoublePoint.Builder();
        if (naviPoi != null) {
            poi.lat = Double.valueOf(naviPoi.point.latitude).floatValue();
            poi.lng = Double.valueOf(naviPoi.point.longitude).floatValue();
            poi.name = naviPoi.name;
            poi.UID = naviPoi.uid;
            poi.pointSource = naviPoi.pointSource;
        } else {
            // A null POI becomes a zero point with empty name and UID. pointSource is left at the
            // builder default.
            poi.lat = 0.0f;
            poi.lng = 0.0f;
            poi.name = "";
            poi.UID = "";
        }
        return poi.build();
    }

    public final RouteInfo buildRouteInfo() {
        RouteInfo.Builder routeInfo = new RouteInfo.Builder();
        // Start and end may be null in the params; buildPoiPoint turns them into zero points
        // rather than failing.
        routeInfo.startPoint = buildPoiPoint(naviParams.getStartPoint());
        routeInfo.endPoint = buildPoiPoint(naviParams.getEndPoint());
        routeInfo.passPoint = buildPassPoints(naviParams.getPassPoints());
        routeInfo.eventType = naviParams.getEventType();

        // The current point and its index go into the live NaviStatus. The last bind point and
        // index go into BindInfo.
        routeInfo.naviStatus = buildNaviStatus(naviParams.getCurrentPoint(), naviParams.getCurrentIndex());
        routeInfo.lastRouteId = naviParams.getLastRouteId();
        routeInfo.bindInfo = buildBindInfo(naviParams.getLastBindPoint(), naviParams.getLastBindIndex());
        routeInfo.routeCnt = naviParams.getRouteCnt();
        routeInfo.routeScene = naviParams.getRouteScene();
        routeInfo.trajs = buildHisTraj(naviParams.getHistoryPoints());

        // Fixed at zero and not taken from the params.
        routeInfo.press_dia_link = 0L;
        // The last GPS time is divided by 1000 and truncated before the int cast, so 12345678
        // becomes 12345. The other two times are passed unchanged.
        routeInfo.time = buildTime(
                naviParams.getLastBindGpsTime(),
                naviParams.getPhoneTime(),
                (int) (naviParams.getLastGpsTime() / 1000L));

        String cityId = driverParams.getCityId();
        // A missing city id is sent as the string "0" rather than left unset.
        routeInfo.cityId = cityId == null ? "0" : cityId;
        routeInfo.biztype = driverParams.getBizType();
        routeInfo.yawVersion = naviParams.getYawVersion();
        routeInfo.yawType = naviParams.getYawType();

        routeInfo.dispatchInfo = buildDispatchInfo(driverParams.getDispatchId(), driverParams.getDispatchType());
        routeInfo.naviScene = toNaviScene(driverParams.getSceneId());
        // With no strategy in the params, the route strategy field keeps its builder default.
        if (naviParams.getRouteStrategy() != null) {
            routeInfo.routeStrategy = buildRouteStrategy(naviParams.getRouteStrategy());
        }
        routeInfo.page = toNaviPage(naviParams.getNaviPage());
        routeInfo.tripId = naviParams.getTripId();
        routeInfo.passedPointCnt = naviParams.getPassPointCnt();
        routeInfo.guidePointExtend = naviParams.getGuidePointExtend();
        routeInfo.toRankerJson = naviParams.getToRankerJson();
        routeInfo.optionalRouteIds = naviParams.getIdList();
        routeInfo.avoidJamInfo = buildAvoidJamInfo();
        return routeInfo.build();
    }

    /**
     * A null position yields a point with lat and lng unset.
     */
    public final DoublePoint buildDoublePointFromLatLng(LatLng pos) {
        DoublePoint.Builder position = new DoublePoint.Builder();
        if (pos != null) {
            position.lat = Double.valueOf(pos.latitude).floatValue();
            position.lng = Double.valueOf(pos.longitude).floatValue();
        }
        return position.build();
    }

    /**
     * The app version comes from driverParams; every other field comes from naviParams.
     */
    public final SdkInfo buildSdkInfo() {

        SdkInfo.Builder sdkInfo = new SdkInfo.Builder();
        sdkInfo.didiVersion = driverParams.getDidiVersion();
        sdkInfo.imei = naviParams.getImei();
        sdkInfo.os = naviParams.getOs();
        sdkInfo.reqTime = naviParams.getReqTime();
        sdkInfo.version = naviParams.getVersion();
        sdkInfo.deviceId = naviParams.getDeviceId();

        return sdkInfo.build();
    }

    public final NaviScene toNaviScene(int sceneId) {
        // The passenger self-navi check runs before the switch, so any id it accepts maps to
        // PsgSelfnavi even if it is also one of 9001 to 9006.
        if (NaviSceneUtils.isPsgSelfNavi(sceneId)) {
            return NaviScene.PsgSelfnavi;
        } else {
            switch (sceneId) {
                case 9004:
                    return NaviScene.Intervene;
                case 9002:
                    return NaviScene.Aftermarket;
                case 9003:
                    return NaviScene.HomepageDispatch;
                case 9001:
                    return NaviScene.Hotnavi;
                case 9005:
                    return NaviScene.Xversion;
                case 9006:
                    return NaviScene.Selfnavi;
                default:
                    return NaviScene.Unknown;
            }
        }
    }

    public final SwitchInfo buildSwitchInfo() {
        SwitchInfo.Builder switchInfo = new SwitchInfo.Builder();
        switchInfo.cameraDisplay = naviParams.getCameraDisplay();
        switchInfo.diaUpgrade = naviParams.getDiaUpgrade();
        switchInfo.fbRoadname = naviParams.getFbRoadname();
        switchInfo.fishbone = naviParams.getFishbone();
        switchInfo.multi = naviParams.getMulti();
        switchInfo.ngFlag = naviParams.getNgFlag();
        switchInfo.ngVersion = naviParams.getNgVersion();
        switchInfo.vector = naviParams.getVector();
        // The MJO flag source depends on the pack strategy: strategy 1 asks NaviConfigUtils, and
        // any other value uses the Apollo flag. The log line below reports the Apollo flag in both
        // cases.
        if (naviParams.getNgPackStrategy() == 1) {
            switchInfo.needMjo = NaviConfigUtils.isMjoNeeded();
        } else {
            switchInfo.needMjo = ApolloHawaii.MJO_ENABLED;
        }
        HWLog.info("NavRequeset", "mjo apollo=" + ApolloHawaii.MJO_ENABLED);
        switchInfo.needMission = naviParams.getNeedMission();
        switchInfo.needTrafficEvent = naviParams.getNeedTrafficEvent();
        switchInfo.isForcedYaw = naviParams.getForceYaw();
        // The park version is 1 only for business type 30023 and 0 for all others.
        switchInfo.parkVersion = driverParams.getBizType() == 30023 ? 1 : 0;

        switchInfo.ngPackStrategy = naviParams.getNgPackStrategy();
        switchInfo.needRecommendGp = naviParams.getNeedRecommendGp();
        // Read from NaviConfigUtils, not from the params.
        switchInfo.needRiskRoad = NaviConfigUtils.isRiskRoadNeeded();

        switchInfo.needBestJamRoute = naviParams.getNeedBestJamRoute();

        HWLog.info("switchInfo", "buildSwitchInfo--:" + driverParams.getBizType() + " recommend:" + naviParams.getNeedRecommendGp());
        return switchInfo.build();
    }

    /**
     * Both params are logged through toString first, so a null field throws here before any
     * section is built. The sections are then filled in the listed order, and the route section
     * runs most of the other builders.
     */
    public byte[] buildRequestBytes() {
        HWLog.info("params", "driverParams = " + driverParams.toString());
        HWLog.info("params", "naviParams = " + naviParams.toString());
        MapNaviReq.Builder builder = new MapNaviReq.Builder();
        builder.userInfo = buildUserInfo();
        builder.routeInfo = buildRouteInfo();
        builder.traceInfo = buildTraceInfo();
        builder.sdkInfo = buildSdkInfo();
        builder.sessionInfo = buildSessionInfo();
        builder.switchInfo = buildSwitchInfo();
        builder.sourceType = driverParams.getSourceType();
        return builder.build().toByteArray();
    }

    /**
     * A null list gives an empty list. Null entries are not skipped; buildPoiPoint turns each one
     * into a zero point, unlike buildHisTraj, which drops null entries.
     */
    public final List<DoublePoint> buildPassPoints(List<NaviPoi> passPoints) {
        List<DoublePoint> passPointsList = new ArrayList<>();

        if (passPoints != null) {
            for (NaviPoi naviPoi : passPoints) {
                passPointsList.add(buildPoiPoint(naviPoi));
            }
        }

        return passPointsList;
    }

    public final HisTraj buildHisTraj(List<LocationInfo2> historyPoints) {
        HisTraj.Builder historyTraj = new HisTraj.Builder();

        // These lists are parallel, with one entry per non-null history point, so index i in each
        // list describes the same fix.
        historyTraj.hisAccuracy = new ArrayList<Float>();
        historyTraj.hisDirection = new ArrayList<Integer>();
        historyTraj.hisLocationSource = new ArrayList<LocationSource>();
        historyTraj.hisSpeed = new ArrayList<Integer>();
        historyTraj.hisTimestamp = new ArrayList<Long>();
        historyTraj.satellitesNum = new ArrayList<Integer>();
        historyTraj.flpExt = new ArrayList<String>();


        DiffGeoPoints.Builder historyTrajOffSet = new DiffGeoPoints.Builder();
        historyTrajOffSet.dlats = new ArrayList<Integer>();
        historyTrajOffSet.dlngs = new ArrayList<Integer>();
        // Default base of (0, 0), kept when there are no usable points.
        historyTrajOffSet.base = buildDoublePointFromLatLng(new LatLng(0, 0));

        if (historyPoints != null && historyPoints.size() > 0) {
            LocationInfo2 prev = null;
            for (int i = 0; i < historyPoints.size(); i++) {
                LocationInfo2 locationInfo = historyPoints.get(i);
                // Null points are skipped entirely. prev is not updated for them, so the next
                // delta is taken against the last non-null point.
                if (locationInfo == null) {
                    continue;
                }
                historyTraj.hisAccuracy.add(locationInfo.accuracy);
                // Direction and speed are truncated to int by the cast, so a speed of 12.9 is
                // stored as 12.
                historyTraj.hisDirection.add((int) locationInfo.getDirection());
                historyTraj.hisLocationSource.add(toLocationSource(locationInfo.getSource()));
                historyTraj.hisSpeed.add((int) locationInfo.getVelocity());
                historyTraj.hisTimestamp.add(locationInfo.time);
                historyTraj.satellitesNum.add(locationInfo.satellitesNum);

                historyTraj.flpExt.add(locationInfo.flpPoint);

                // Later points are stored as scaled deltas to the previous point; the first one is the base
                if (prev != null) {
                    // The delta is scaled by 1e7 and truncated toward zero. Going from 39.90000 to
                    // 39.90012 gives roughly 1200. Because the first point only sets the base,
                    // dlats and dlngs hold one entry fewer than the per-point lists.
                    int latDiff = (int) ((locationInfo.latitude - prev.latitude) * COORD_SCALE * 100);
                    int lngDiff = (int) ((locationInfo.longitude - prev.longitude) * COORD_SCALE * 100);
                    historyTrajOffSet.dlats.add(latDiff);
                    historyTrajOffSet.dlngs.add(lngDiff);
                } else {
                    // The base uses only COORD_SCALE, so it is in 1e-5 degree units while the
                    // deltas are in 1e-7 units. Latitude 39.9 gives a base of 3990000.
                    DoublePoint.Builder base = new DoublePoint.Builder();
                    base.lat = Double.valueOf(locationInfo.latitude * COORD_SCALE).floatValue();
                    base.lng = Double.valueOf(locationInfo.longitude * COORD_SCALE).floatValue();

                    // The scaled value is kept as a double as well, because float only holds
                    // integers exactly up to 16777216. The fractional part of a scaled base such
                    // as 11639742.8 is lost in the float fields.
                    base.dlat = locationInfo.latitude * COORD_SCALE;
                    base.dlng = locationInfo.longitude * COORD_SCALE;
                    historyTrajOffSet.base = base.build();
                }
                prev = locationInfo;
            }
        }

        // The offset message is attached even when empty, so the trajectory always carries a base
        // point.
        historyTraj.historyTraj = historyTrajOffSet.build();

        return historyTraj.build();
    }
}
