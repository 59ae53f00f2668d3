/*
 * Adapts a planned p3.Route to the ca.RouteDetails interface by reading fields of the final route
 * reference, mostly returning null, 0, -1 or an empty string when that reference is null.
 * Coordinates it hands out are built as new LatLng objects. When a ca.RoutePathInfo has been
 * attached through attachPathInfo and o3.NaviUtils.DidiTraverId is non-empty, route points and way
 * points come from that path info instead of the route. Callers can also attach a plan id, a
 * RouteStrategy and string-keyed extras, and can read traffic light countdowns wrapped as
 * TimerLightInfo.
 */
package j3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanDescriptor extends ca.PlannedRoute implements ca.RouteDetails {
    public final p3.Route route;
    /**
     * Set only by attachPathInfo. Its presence drives isHighwayOnly, and together with a non-empty
     * DidiTraverId it redirects getRoutePoints and getWayPoints.
     */
    public ca.RoutePathInfo routeProxy = null;

    /**
     * Free-form values written by putExtra and read by getExtra; an unknown key reads as null.
     */
    public Map<String, Object> extras = new HashMap<>();
    /**
     * Returned by getRouteKey, and null until setPlanId is called.
     */
    public String planId;
    public RouteStrategy strategy;

    /**
     * Passes the same route to the superclass and also keeps it here for the getters below. Most
     * of those getters check the route for null before using it.
     */
    public RoutePlanDescriptor(p3.Route route) {
        super(route);
        this.route = route;
    }

    @Override
    public String getAvoidEventId() {
        if (route == null) {
            return null;
        }
        return route.getAvoidEventId();
    }

    @Override
    public long getDistance() {
        if (null == route) {
            HWLog.log("navsdk","getDistance route==null");
            return 0;
        }
        HWLog.log("navsdk","getDistance:"+route.distance);
        return route.distance;
    }

    @Override
    public byte[] getExtendData() {
        if (null == route) {
            return null;
        }
        return route.extendData;
    }

    @Override
    public String getRouteId() {
        if (null == route) {
            return null;
        }

        return route.getRouteId();
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // The proxy is used only when both conditions hold. With a proxy attached but an empty
        // DidiTraverId, points still come from the route.
        if (routeProxy != null && !com.didi.hawaii.utils.TextUtil.isEmpty(o3.NaviUtils.DidiTraverId)) {
            HWLog.log("hw", "NavigationPlanDescriptor getRoutePoints proxy");
            return routeProxy.getRoutePoints();
        }
        if (null == route) {
            return null;
        }

        ArrayList<LatLng> p = route.points;
        if (p == null) {
            return null;
        }
        int size = p.size();
        if (size == 0) {
            return null;
        }
        // Builds a fresh list sized to the source and makes a new LatLng from each non-null point,
        // skipping null entries, so 5 points with one null yield 4. An absent or empty point list
        // returns null rather than an empty list.
        List<LatLng> ret = new ArrayList<LatLng>(size);
        LatLng latLng;
        for (int i = 0; i < size; i++) {
            latLng = p.get(i);
            if (null != latLng) {
                ret.add(new LatLng(latLng));
            }
        }
        return ret;
    }

    public int getReserved(int index) {
        throw new RuntimeException();
    }

    public int getReservedCount() {
        throw new RuntimeException();
    }

    public List<String> getTagList() {
        throw new RuntimeException();
    }

    @Override
    public String getRouteTag() {
        if (null == route) {
            return null;
        }

        return route.routeTag;
    }

    @Override
    public String getRouteName() {
        return "";
    }

    @Override
    public int getRouteColor() {
        if (null == route) {
            return 0;
        }

        return route.etaTimeSecond;
    }

    @Override
    public int getTime() {
        if (null == route) {
            HWLog.log("navsdk","getTime route==null");
            return 0;
        }
        // When the route's user data is a CarRouteUserData, the stored time is multiplied by 60,
        // so 12 is reported as 720. Any other or missing user data returns the field unchanged.
        if(null != route.getUserData() && route.getUserData() instanceof com.didi.hawiinav.core.engine.car.CarRouteUserData){
            HWLog.log("navsdk","getTime:"+(route.time*60));
            return route.time*60;
        }
        HWLog.log("navsdk","getTime:"+route.time);
        return route.time;
    }

    @Override
    public String getRouteSummary() {
        return null;
    }

    @Override
    public int getRouteType() {
        return 0;
    }

    @Override
    public byte[] getTrafficEvent() {
        if (null == route) {
            return null;
        }

        return route.event;
    }

    public List<z9.TrafficSegment> getTrafficSegments() {
        if (null == route) {
            return null;
        }

        return route.traffics;
    }

    @Override
    public List<NavigationNodeDescriptor> getWayPoints() {
        // Follows the same proxy rule as getRoutePoints.
        if (routeProxy != null && !com.didi.hawaii.utils.TextUtil.isEmpty(o3.NaviUtils.DidiTraverId)) {
            HWLog.log("hw", "NavigationPlanDescriptor getWayPoints proxy");
            return routeProxy.getWayPoints();
        }
        if (null == route) {
            return null;
        }
        // Way points are built only when the route has at least one pass point and a non-empty
        // point list, because each descriptor's target is looked up in that list by coorIndex.
        int sz = route.getPassPointCount();
        if (sz <= 0) {
            return null;
        }

        List<LatLng> p = route.points;
        if (p == null) {
            return null;
        }
        int psize = p.size();
        if (psize == 0) {
            return null;
        }
        List<NavigationNodeDescriptor> ret = new ArrayList<NavigationNodeDescriptor>();
        p3.RoutePointInfo info;
        for (int i = 0; i<sz; ++i) {
            info = route.getPassPoint(i);
            // Logs and skips a pass point that is null, has a negative pointIndex, or has a
            // coorIndex outside 0..psize-1; with psize 10, a coorIndex of 10 is skipped. The
            // result can therefore be an empty list. passPointIndex keeps the original position i,
            // so skipped entries leave gaps.
            if (info == null || info.pointIndex < 0 || info.coorIndex >= psize || info.coorIndex < 0) {
                if (info == null) {
                    HWLog.log("navpass", "navpass null");
                } else {
                    HWLog.log("navpass", "passplace in=" + info.pointIndex + ",coor=" + info.coorIndex);
                }
                continue;
            }
            NavigationNodeDescriptor des = new NavigationNodeDescriptor();
            des.coorIndex = info.coorIndex;
            des.targetPoint = new LatLng(p.get(info.coorIndex));
            des.passPointIndex = i;
            // Pass points up to and including the route's current pass index count as reached.
            // With a current index of 1, points 0 and 1 are marked arrived and point 2 is not.
            if (i <= route.getCurrentPassPointIndex()) {
                des.hasArrived = true;
            }
            des.poiLatLng = info.poiLatlng;
            des.poiName = info.name;
            des.poiUID = info.uid;
            des.address = info.addr;
            ret.add(des);
        }
        return ret;
    }

    public boolean isOffline() {
        return false;
    }

    @Override
    public String getDestinationName() {
        if (null == route) {
            return null;
        }

        return route.distanceInfo;
    }

    public boolean isCharge() {
        if (null == route) {
            return false;
        }

        return route.isCharge;
    }

    @Override
    public String getNextRoadName() {
        if (null == route) {
            // Without a route this returns the string "0" rather than null; otherwise it returns
            // the route's tollChargePrice.
            return "0";
        }
        return route.tollChargePrice;
    }

    @Override
    public String getRouteKey() {
        return planId;
    }

    public int getRouteIndex() {
        if (null == route) {
            return -1;
        }
        return route.getLastPointIndex();
    }

    /**
     * 路口列表
     */
    @Override
    @Nullable
    public List<RouteIntersectionInfo> getIntersectionInfos() {
        return route.routeIntersectionInfo;
    }

    @Override
    public LineStatus getLineStatus() {
        return this.route.getTrafficStatus();
    }

    public int getIntersectionCount() {
        if (route == null) {
            return 0;
        }
        return route.getIntersectionCount();
    }

    @Override
    public boolean isHighwayOnly() {
        // True exactly when a path info is attached, whatever the value of DidiTraverId.
        return routeProxy != null;
    }

    @Override
    public long getTravelTime() {
        if (route != null) {
            return route.dynamicETA;
        }
        return 0;
    }

    /**
     * Treats a point within 0.001 of zero on both latitude and longitude as the unset (0,0)
     * position, so (0.0005, -0.0002) is rejected while (0.0005, 0.002) passes. The argument must
     * be non-null.
     */
    public final boolean isValidLatLng(LatLng latLng) {
        if (Math.abs(latLng.latitude - 0) < 0.001 && Math.abs(latLng.longitude - 0) < 0.001) {// 0,0点
            return false;
        }
        return true;
    }


    public int getHitRestrictType() {
        if (route == null){
            return 0;
        }
        return route.hitRestrictType;
    }

    @Override
    public ArrayList<ba.ToastInfo> getCameras() {

        if (null == route) {
            return null;
        }

        return route.toastInfoList;
    }

    public ArrayList<LatLng> getStartPoints() {
        if (null == route) {
            return null;
        }

        return route.getStartPoints();
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public long getEstimatedArrival() {
        // Wraps the route's native handle so that its underlying pointer value, taken through the
        // SWIG getCPtr accessor, can be returned as a long.
        return NativeRouteHandle.getPtr(new NativeRouteHandle(route.getRouteHandle().getHandle()));
    }

    @Override
    public ArrayList<ba.ToastInfo> getEvents() {
        if (null == route) {
            return null;
        }
        return route.toastList;
    }


    public int getPassPointIndex() {
        if (null == route) {
            return -1;
        }
        return route.getCurrentPassPointIndex();
    }


    public api.RouteLights.LightInfo getLightSegment(int position) {
        if (null == route) {
            return null;
        }
        // position is passed straight to the timer; range checking is left to getEntry.
        return new TimerLightInfo(route.getPassPointCursor().getEntry(position));
    }

    public api.RouteLights.LightInfo getLightInfo() {
        if (null == route) {
            return null;
        }
        // Reads the countdown entry at the cursor's currentKey. A null entry would be wrapped as
        // it is, and TimerLightInfo then reports -1 or false.
        return new TimerLightInfo(route.getPassPointCursor().getEntry(route.getPassPointCursor().currentKey));
    }

    public String getKeyRoadName() {
        if (route == null) {
            HWLog.log("navsdk", "keyRoadName route==null");
            return "";
        }
        return route.getKeyRoadName();
    }

    public String getTrafficText() {
        if (route == null) {
            return null;
        }
        return route.getTrafficText();
    }

    @Override
    public List<RouteSectionWithName> getNamedSections() {
        if (route == null) {
            return null;
        }
        return route.roadnames;
    }

    /**
     * 坐标为(0,0)时返回null
     */
    public LatLng getInnerRoutePos() {
        if (route == null) {
            return null;
        }
        // Returns a new LatLng rather than the route's own object. It returns null both when the
        // position is absent and when isValidLatLng rejects it as (0,0).
        LatLng innerRoutePos = route.innerRoutePos;
        if (innerRoutePos != null) {
            if (isValidLatLng(innerRoutePos)) {
                return new LatLng(route.innerRoutePos);
            }
            HWLog.log("getInnerRoutePos", "innerRoutePos latlng is (0,0)");
        }
        return null;
    }

    public String getInnerRouteValue() {
        if (route == null) {
            return null;
        }
        String innerRouteValue = route.innerRouteValue;
        if (innerRouteValue != null) {
            return innerRouteValue;
        }
        return null;
    }

    @Override
    @Nullable
    public List<ClickBlockBubbleParam> getBubbles() {
        return this.route.blockInfos;
    }

  public LatLng getTrafficPoint() {
      if (route == null || route.getEntryInfo() == null){
          return null;
      }

      return new LatLng(route.getEntryInfo().point);
  }

  @Override
  public LatLng getEndPoint() {
      if (route == null || route.getExitInfo() == null){
          return null;
      }

      return new LatLng(route.getExitInfo().point);
  }

    @Override
    @Nullable
    public com.didi.navi.outer.navigation.FutureTrafficDescriptor getFutureTraffic() {
        // A null route returns null before the log message dereferences it.
        if (route == null) {
            return null;
        }
        // All three of toast text, tag and position must be present, and TextUtils.isEmpty treats
        // an empty string the same as null.
        if (TextUtils.isEmpty(route.futureTrafficToast) || TextUtils.isEmpty(route.futureTrafficTag) || route.futureTrafficPos == null) {
            HWLog.log("hw", "NavigationPlanDescriptor trafficTag failed:" + route.futureTrafficToast + " tag:" + route.futureTrafficTag + " pos:" + (route.futureTrafficPos == null));
            return null;
        }
        com.didi.navi.outer.navigation.FutureTrafficDescriptor trafficTag = new com.didi.navi.outer.navigation.FutureTrafficDescriptor();
        trafficTag.toastInfo = route.futureTrafficToast;
        // The placeholder is filled only for tag values "0" and "1", and only when the toast
        // contains it; other tags keep the toast text unchanged.
        if (("0".equals(route.futureTrafficTag) || "1".equals(route.futureTrafficTag)) && route.futureTrafficToast.contains("<future_traffic_tag_expect_time>")) {
            // A missing or non-numeric ETA parses to 0, so the current time is shown. At 14:10
            // with "900", the placeholder becomes 14:25.
            long futETA = parseIntOrDefault(route.futureTrafficTagETA, 0);
            Calendar calendar = Calendar.getInstance();
            //过多少秒
            calendar.add(Calendar.SECOND, (int) futETA);
            // HH:mm gives a 24-hour clock with no date, so an offset that crosses midnight shows
            // only the clock time: 23:50 plus 1200 seconds shows 00:10.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            trafficTag.toastInfo = trafficTag.toastInfo.replace("<future_traffic_tag_expect_time>", sdf.format(calendar.getTime()));
        }
        trafficTag.tagPosition = route.futureTrafficPos;
        trafficTag.tagValue = route.futureTrafficTag;
        com.didi.hawaii.log.HWLog.log("hw", "trafficTag " + trafficTag.toString());
        return trafficTag;
    }


    /**
     * Integer.valueOf accepts only an optionally signed decimal int. "900" gives 900, while
     * "12.5", "15min" or a value above Integer.MAX_VALUE yields defaultValue.
     */
    public final int parseIntOrDefault(String value, int defaultValue) {
        try {
            // Any parse failure, including null input, returns defaultValue.
            return Integer.valueOf(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setStrategy(RouteStrategy strategy) {
        this.strategy = strategy;
    }

    public RouteStrategy getStrategy() {
        return strategy;
    }

    public java.lang.Object getExtra(@NonNull java.lang.String key) {
        return extras.get(key);
    }


    public int getLightCount() {
        if (route == null) {
            return 0;
        }
        return this.route.lightCnt;
    }

    /**
     * Reports a missing route as -1, which sets it apart from getDistance's 0 fallback; that 0
     * cannot be told apart from a route of zero length.
     */
    public long getDistanceOrDefault() {
        if (null == route) {
            return -1;
        }
        return getDistance();
    }


    /**
     * Writes into the same extras map that getExtra reads, and a later put with the same key
     * overwrites the earlier value.
     */
    public void putExtra(@NonNull java.lang.String key, @NonNull java.lang.Object value) {
        extras.put(key, value);
    }

    public ArrayList<Integer> getTrafficIndexList() {
        return route.trafficIndexList;
    }

    @Nullable
    public ba.PickupPageGuide getPageGuidePicInfo() {
        return route != null ? route.pageGuidePicInfo : null;
    }

    @Override
    public LatLng getCenterPoint() {
        // Reports the route's toll position as a new LatLng, or null when there is no route or no
        // toll position.
        if (route == null || route.tollPos == null) {
            return null;
        }
        return new LatLng(route.tollPos);
    }

    @Override
    public void attachPathInfo(ca.RoutePathInfo routePathInfo) {
        // The logged flag is true when the proxy is being cleared. Passing null detaches it, so
        // later point and way point calls read the route again.
        com.didi.hawaii.log.HWLog.log("hw", "NavigationPlanDescriptor setRouteProxy proxy:" + (routePathInfo == null));
        this.routeProxy = routePathInfo;
    }

    /**
     * Captures the native pointer from a SWIG void-pointer wrapper once, at construction, and
     * getEstimatedArrival reads it back as a long through the static getPtr.
     */
    public static class NativeRouteHandle extends SWIGTYPE_p_void {
        public final long cPtr;

        public NativeRouteHandle(SWIGTYPE_p_void swigtype_p_void) {
            cPtr = getCPtr(swigtype_p_void);
        }

        public static long getPtr(NativeRouteHandle obj) {
            return obj.cPtr;
        }
    }

    /**
     * Adapts a p3.RouteTimer.Countdown to the LightInfo interface. With a null countdown every
     * getter returns -1, and hasValue returns false, so callers still get a usable object when no
     * entry exists.
     */
    public static class TimerLightInfo implements api.RouteLights.LightInfo {

        public p3.RouteTimer.Countdown key;

        public TimerLightInfo(p3.RouteTimer.Countdown key) {
            this.key = key;
        }


        @Override
        public int getPointIndex() {
            // The point index reported here is the countdown's getDistance value.
            if (key != null) {
                return key.getDistance();
            }
            return -1;
        }

        @Override
        public int getTimeSeconds() {
            if (key != null) {
                return key.getTimeSeconds();
            }
            return -1;
        }

        @Override
        public boolean hasValue() {
            if (key != null) {
                return key.hasValue();
            }
            return false;
        }

        @Override
        public int getKey() {
            if (key != null) {
                return key.getKey();
            }
            return -1;
        }

    }
}
