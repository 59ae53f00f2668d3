/*
 * Holds the parameters of one navigation route request: start, end and pass points, the state
 * recorded at an event, request metadata and feature flags. Callers fill it through the public
 * fields or the setters and read it back through the getters, and no method checks one field
 * against another. Two getters do not read a stored field: getDdfp calls MapUtil.getDDFP() and
 * getPhoneTimeMillis calls HWSystem.currentTime() on each call. setIdList copies into a list the
 * instance owns, while the other list and object setters keep the caller's reference. toString
 * builds a log line from many fields but leaves several out, including all declared after it.
 */
package y3;

import ca.LocationInfo2;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.alpha.adapt.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no equals or hashCode overrides, so two instances with the same values still compare
 * unequal.
 */
public class NaviParams {

    public NaviPoi startPoint; //起点
    public NaviPoi endPoint; //终点

    /**
     * passPoints starts null, and passPointCnt is set on its own rather than computed from
     * passPoints.size(), so code that changes one should update the other.
     */
    public List<NaviPoi> passPoints = null; //途经点
    public int passPointCnt = 0; //总途经点个数

    public int eventType = 0; //事件类型
    /**
     * Starts as a new LocationInfo2 rather than null, so getCurrentPoint returns non-null unless
     * setCurrentPoint(null) is called.
     */
    public LocationInfo2 currentPoint = new LocationInfo2(); //事发点
    public int currentIndex = 0; //上一保点
    public long lastRouteId = 0; //上一路线ID
    /**
     * Unlike currentPoint, lastBindPoint and historyPoints start null, so readers must handle null
     * until they are set.
     */
    public LocationInfo2 lastBindPoint = null; //转化后上一保点
    public int lastBindIndex = 0; //上一保点后推后的index
    public int routeCnt = 0; //历史规划次数

    public String routeScene = ""; //算路场景
    public List<LocationInfo2> historyPoints = null; //历史匹配点
    public int lastBindGpsTime = 0; //转化后上一保点gpsTime

    public int phoneTime = 0; //手机时间
    public long lastGpsTime = 0; //上一次gps时间
    /**
     * Only toString reads this field; getDdfp returns MapUtil's value instead.
     */
    public String ddfp = "";
    public String os = "";
    public long reqTime = 0;
    public String version = "";
    public long seq = 0;
    public String sessionId = "";

    public int cameraDisplay = 0;
    public int vector = 0;
    public boolean needMission = false;
    public boolean needTrafficEvent = false;
    public int diaUpgrade = 0;
    public int fbRoadname = 0;
    public int fishbone = 0;
    public int multi = 0;
    public int ngFlag = 0;
    public int ngVersion = 0;
    public String traceId = "";
    public int yawVersion = 0;
    public int yawType = 0;
    /**
     * deviceId, routeStrategy, guidePointExtend and sourceTag have no initializer and start null,
     * which toString prints as the text null.
     */
    public String deviceId;
    public boolean isForceYaw;
    /**
     * naviPage and routeState start at -1, not 0, so 0 is a value a caller set and -1 means never
     * set.
     */
    public int naviPage = -1;
    public RouteStrategy routeStrategy;
    public int tripMode;
    public boolean needRecommendGp;
    public String guidePointExtend;
    public int ngPackStrategy = 0;
    /**
     * The list is created once here and only changed in place by setIdList, so it is never null.
     */
    public List<Long> idList = new ArrayList<>();
    /**
     * Defaults to the text of an empty JSON object rather than an empty string.
     */
    public String toRankerJson = "{}";

    public boolean mapSynced = false;
    public String tripId = "";
    public String sourceTag;

    public int routeState = -1;

    /**
     * Sets only these three fields, and every other field keeps its initializer; the passPoints
     * list is stored as given, not copied.
     */
    public NaviParams(NaviPoi startPoint, NaviPoi endPoint, List<NaviPoi> passPoints) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.passPoints = passPoints;
    }

    public void setNgPackStrategy(int param) {
        ngPackStrategy = param;
    }

    public void setNgVersion(int param) {
        ngVersion = param;
    }

    /**
     * Clears first, so a null argument leaves an empty list: after setIdList([3, 7]) and then
     * setIdList(null), idList is []. Passing getIdList() itself also ends empty, because clear()
     * empties the source before addAll runs.
     */
    public void setIdList(List<Long> param) {
        idList.clear();
        if (null != param) {
            idList.addAll(param);
        }
    }

    public void setOs(String param) {
        os = param;
    }

    /**
     * Does not touch passPoints; the count is whatever the caller passes.
     */
    public void setPassPointCnt(int param) {
        passPointCnt = param;
    }

    /**
     * Keeps the caller's list, so later changes to it show through getPassPoints, and passPointCnt
     * is left unchanged.
     */
    public void setPassPoints(List<NaviPoi> param) {
        passPoints = param;
    }

    public void setPhoneTime(int param) {
        phoneTime = param;
    }

    public void setReqTime(long param) {
        reqTime = param;
    }

    public void setRouteCnt(int param) {
        routeCnt = param;
    }

    public void setRouteScene(String param) {
        routeScene = param;
    }

    public void setRouteStrategy(RouteStrategy param) {
        routeStrategy = param;
    }

    public void setSeq(long param) {
        seq = param;
    }

    public void setSessionId(String param) {
        sessionId = param;
    }

    public void setStartPoint(NaviPoi param) {
        startPoint = param;
    }

    public void setToRankerJson(String param) {
        toRankerJson = param;
    }

    public void setTraceId(String param) {
        traceId = param;
    }

    public void setTripId(String param) {
        tripId = param;
    }

    public void setVector(int param) {
        vector = param;
    }

    public void setVersion(String param) {
        version = param;
    }

    public void setTripMode(int param) {
        tripMode = param;
    }

    public void setYawType(int param) {
        yawType = param;
    }

    public void setYawVersion(int param) {
        yawVersion = param;
    }

    public void setCurrentIndex(int param) {
        currentIndex = param;
    }

    /**
     * Replaces the default LocationInfo2 instance from the field initializer, and null is
     * accepted.
     */
    public void setCurrentPoint(LocationInfo2 param) {
        currentPoint = param;
    }

    public void setDdfp(String param) {
        ddfp = param;
    }

    public void setDeviceId(String param) {
        deviceId = param;
    }

    public void setDiaUpgrade(int param) {
        diaUpgrade = param;
    }

    public void setEndPoint(NaviPoi param) {
        endPoint = param;
    }

    public void setSourceTag(String param) {
        sourceTag = param;
    }

    public void setRouteState(int param) {
        routeState = param;
    }

    public int getMulti() {
        return multi;
    }

    public int getRouteCnt() {
        return routeCnt;
    }

    public long getLastRouteId() {
        return lastRouteId;
    }

    public boolean isMapSynced() {
        return mapSynced;
    }

    public int getPassPointCnt() {
        return passPointCnt;
    }

    public String getGuidePointExtend() {
        return guidePointExtend;
    }

    public String getTraceId() {
        return traceId;
    }

    public LocationInfo2 getLastBindPoint() {
        return lastBindPoint;
    }

    public void setCameraDisplay(int param) {
        cameraDisplay = param;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public int getNaviPage() {
        return naviPage;
    }

    public boolean getNeedRecommendGp() {
        return needRecommendGp;
    }

    public long getReqTime() {
        return reqTime;
    }

    public LocationInfo2 getCurrentPoint() {
        return  currentPoint; 
     }

    public boolean getNeedTrafficEvent() {
        return needTrafficEvent;
    }

    public int getDiaUpgrade() {
        return diaUpgrade;
    }

    public int getVector() {
        return vector;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public NaviPoi getEndPoint() {
        return endPoint;
    }

    public int getYawType() {
        return yawType;
    }

    public long getSeq() {
        return seq;
    }

    public String getRouteScene() {
        return routeScene;
    }

    public int getLastBindGpsTime() {
        return lastBindGpsTime;
    }

    public String getOs() {
        return os;
    }

    // 取自 MapUtil，而非 ddfp 字段
    public String getDdfp() {
        return MapUtil.getDDFP();
    }

    public int getNgPackStrategy() {
        return ngPackStrategy;
    }

    public int getYawVersion() {
        return yawVersion;
    }

    public int getRouteState() {
        return routeState;
    }

    public boolean getNeedMission() {
        return needMission;
    }

    public int getNgVersion() {
        return ngVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<LocationInfo2> getHistoryPoints() {
        return historyPoints;
    }

    public int getEventType() {
        return eventType;
    }

    public String getVersion() {
        return version;
    }

    public int getLastBindIndex() {
        return lastBindIndex;
    }

    public int getNgFlag() {
        return ngFlag;
    }

    public int getFishbone() {
        return fishbone;
    }

    public String getToRankerJson() {
        return toRankerJson;
    }

    /**
     * Returns the instance's own list, so adding to or clearing the result changes this object's
     * idList.
     */
    public List<Long> getIdList() {
        return idList;
    }

    public int getTripMode() {
        return tripMode;
    }

    public int getPhoneTime() {
        return phoneTime;
    }

    /**
     * The getter name differs from the field: it returns isForceYaw.
     */
    public boolean getForceYaw() {
        return isForceYaw;
    }

    public List<NaviPoi> getPassPoints() {
        return passPoints;
    }

    public long getLastGpsTime() {
        return lastGpsTime;
    }

    public int getCameraDisplay() {
        return cameraDisplay;
    }

    public NaviPoi getStartPoint() {
        return startPoint;
    }

    public int getFbRoadname() {
        return fbRoadname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setEventType(int param) {
        eventType = param;
    }

    public void setFbRoadname(int param) {
        fbRoadname = param;
    }

    public void setFishbone(int param) {
        fishbone = param;
    }

    public void setForceYaw(boolean param) {
        isForceYaw = param;
    }

    public void setGuidePointExtend(String param) {
        guidePointExtend = param;
    }

    public void setHistoryPoints(List<LocationInfo2> param) {
        historyPoints = param;
    }

    public void setLastBindGpsTime(int param) {
        lastBindGpsTime = param;
    }

    public void setLastBindIndex(int param) {
        lastBindIndex = param;
    }

    public void setLastBindPoint(LocationInfo2 param) {
        lastBindPoint = param;
    }

    public void setLastGpsTime(long param) {
        lastGpsTime = param;
    }

    public void setLastRouteId(long param) {
        lastRouteId = param;
    }

    public void setMulti(int param) {
        multi = param;
    }

    public void setNaviPage(int param) {
        naviPage = param;
    }

    public void setMapSynced(boolean param) {
        mapSynced = param;
    }

    public void setNeedMission(boolean param) {
        needMission = param;
    }

    public void setNeedRecommendGp(boolean param) {
        needRecommendGp = param;
    }

    public void setNeedTrafficEvent(boolean param) {
        needTrafficEvent = param;
    }

    public void setNgFlag(int param) {
        ngFlag = param;
    }

    @Override
    public String toString() {
        // Writes historyPoints under the key histroyPoint, so log searches must use that spelling.
        // String fields are wrapped in single quotes, but toRankerJson is not. ddfp comes from the
        // field, not from getDdfp. mapSynced, tripMode, idList, sourceTag, routeState and the
        // fields declared after this method are left out.
        return "NaviParams{" +
                "startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", passPoints=" + passPoints +
                ", passPointCnt=" + passPointCnt +
                ", eventType=" + eventType +
                ", currentPoint=" + currentPoint +
                ", currentIndex=" + currentIndex +
                ", lastRouteId=" + lastRouteId +
                ", lastBindPoint=" + lastBindPoint +
                ", lastBindIndex=" + lastBindIndex +
                ", routeCnt=" + routeCnt +
                ", routeScene='" + routeScene + '\'' +
                ", histroyPoint=" + historyPoints +
                ", lastBindGpsTime=" + lastBindGpsTime +
                ", phoneTime=" + phoneTime +
                ", lastGpsTime=" + lastGpsTime +
                ", ddfp='" + ddfp + '\'' +
                ", os='" + os + '\'' +
                ", reqTime=" + reqTime +
                ", version='" + version + '\'' +
                ", seq=" + seq +
                ", sessionId='" + sessionId + '\'' +
                ", cameraDisplay=" + cameraDisplay +
                ", vector=" + vector +
                ", needMission=" + needMission +
                ", needTrafficEvent=" + needTrafficEvent +
                ", diaUpgrade=" + diaUpgrade +
                ", fbRoadname=" + fbRoadname +
                ", fishbone=" + fishbone +
                ", multi=" + multi +
                ", ngFlag=" + ngFlag +
                ", ngVersion=" + ngVersion +
                ", traceId='" + traceId + '\'' +
                ", yawVersion=" + yawVersion +
                ", yawType=" + yawType +
                ", naviPage=" + naviPage +
                ", tripId='" + tripId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", isForceYaw=" + isForceYaw +
                ", routeStrategy=" + routeStrategy +
                ", needRecommendGp=" + needRecommendGp +
                ", guidePointExtend='" + guidePointExtend + '\'' +
                ", ngPackStrategy=" + ngPackStrategy +
                ", toRankerJson=" + toRankerJson +
                '}';
    }

    /**
     * imei, planId, needBestJamRoute, avoidJamGeoIdx, eventId and routeRequestId have getters but
     * no setters, so they change only by assigning the public field; none of these later fields
     * appear in toString.
     */
    public String imei = "";
    public int vecEnlarge = 0;
    public int dataSource = 0;
    public String planId = "";
    public boolean needBestJamRoute = false;
    public int avoidJamGeoIdx = 0;
    public String eventId = "";
    public String routeRequestId = "";

    public String getImei() {
        return imei;
    }

    /** The phone's clock in milliseconds, read when the request is built. */
    public long getPhoneTimeMillis() {
        // Ignores the int phoneTime field set by setPhoneTime and reads the clock again on each
        // call, so two calls can return different values.
        return HWSystem.currentTime();
    }

    /**
     * vecEnlarge and dataSource have setters but no getters, so they are read through their public
     * fields.
     */
    public void setVecEnlarge(int vecEnlarge) {
        this.vecEnlarge = vecEnlarge;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getPlanId() {
        return planId;
    }

    public boolean getNeedBestJamRoute() {
        return needBestJamRoute;
    }

    public int getAvoidJamGeoIdx() {
        return avoidJamGeoIdx;
    }

    public String getEventId() {
        return eventId;
    }

    public String getRouteRequestId() {
        return routeRequestId;
    }

    /**
     * Leaves startPoint and endPoint null and passPoints at its null initializer, so callers must
     * set all three before the request is used.
     */
    public NaviParams() {
    }

}
