/*
 * Wraps one navigator object, built by NavigatorFactory for a given map, and forwards most calls
 * to it. A method does nothing, or returns false, 0, -1 or null, when the navigator is null. The
 * line width, config, logger and listeners are kept in fields so that the callback registered in
 * the constructor can rebuild the navigator on a vendor switch and give them back. Other settings,
 * such as navi type, car icon or margins, are not kept and must be set again after a rebuild. Once
 * onDestroy has run the navigator stays null, so all later forwarding is dropped. Extra route
 * searches use a separate navigator made by a static method.
 */
package navigation;

import android.content.Context;
import android.content.res.Resources;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;

import navlog.NavLogger;

import f0.DynamicRouteCallback;
import navlistener.GetLatestLocationListener;
import navlistener.DayNightModeChangeCallback;
import f0.NavigationListener;
import f0.NavigationUiListener;
import navlistener.OverSpeedListener;
import navlistener.RouteCallback;
import f0.RouteItemListener;
import navlistener.TrafficForPushListener;

import navmodel.OrderInfo;
import navmodel.ExtraStatisticalInfo;
import h0.LocationInfo2;
import navmodel.NaviConfig;
import navmodel.NavigatorHolder;
import h0.RouteInfoProxy;
import h0.StageStatus;
import navmodel.TravelMeta;
import h0.TripStageInfo;

import java.util.List;

/**
 * All fields are public, so assigning a listener field directly does not reach the current
 * navigator. Such a value is only applied at the next vendor rebuild, while the matching setter
 * applies it at once and also stores it.
 */
public class Navigation {

    public static final String TAG_NAVI = "hundredthirteenwmoimkg";
    public static final String TAG_ROUTE_PLAN = "tag_route_plan";

    public Context context;
    /**
     * This is the object every forwarding method calls. The vendor callback replaces it with a new
     * instance, and onDestroy sets it to null. Each method checks it for null on every call rather
     * than caching it.
     */
    public com.didi.common.navigation.internal.navi.hundredthirteenwmoimkg_2 navi;
    /**
     * The vendor callback reads this field through getMap, both to reach the context and to pass
     * the map to the factory for the new navigator.
     */
    public Map map;

    public Polyline navConfig;
    /** The line width, config and listeners last given, which a rebuilt navigator gets again. */
    public int lineWidth = 10;
    /**
     * This stays null until setConfig is called. The rebuild applies it only when it is non-null,
     * while the logger and listeners are passed to the new navigator even when they are null.
     */
    public NaviConfig config;
    public NavLogger navLogger;
    public GetLatestLocationListener latestLocationListener;
    public DynamicRouteCallback dynamicRouteListener;
    public TrafficForPushListener trafficForPushListener;
    public RouteItemListener ttsListener;
    public NavigationListener searchOffRouteCallback;
    public OverSpeedListener overSpeedListener;
    public NavigationUiListener navigationUiListener;
    public DayNightModeChangeCallback dayNightModeChangeCallback;
    /**
     * The navigator is built and given the default width of 10 before the vendor callback is
     * registered. Any setting a caller wants must therefore be applied after construction through
     * the setters.
     */
    public Navigation(Context context, Map map) {
        // This uses the map argument directly because the map field is not assigned until two
        // lines later.
        this.navi = NavigatorFactory.createNavigator(context.getApplicationContext(), map);
        navi.setNavigationLineWidth(lineWidth);
        this.map = map;
        this.context = context.getApplicationContext();
        // When the map vendor changes, the current navigator is destroyed and a new one is built
        // for the same map, with the line width, config and listeners last given.
        map.hundredthirteenogckr(new Map.belrotec_2() {
            @Override
            public void hundredthirteenwmoimkg(MapVendor mapVendor) {
                // 地图厂商切换时重建导航对象
                if (navi != null) {
                    // The old instance is destroyed here because the next statement overwrites the
                    // only reference to it held by this class.
                    navi.onDestroy();
                    // The context comes from the map, through its hundredthirteengtqkhwzv method,
                    // not from the stored context field. The map is read from the field at the
                    // time the callback runs.
                    navi = NavigatorFactory.createNavigator(getMap(Navigation.this).hundredthirteengtqkhwzv().getApplicationContext(),
                            getMap(Navigation.this));
                    navi.setNavigationLineWidth(lineWidth);
                    // The setters below repeat, in order, the values last stored by setConfig,
                    // setNavLogger and the listener setters. A setter added to this class that
                    // stores its value needs a matching line here, or a rebuild will lose that
                    // value.
                    if (config != null) {
                        navi.setConfig(config);
                    }
                    navi.setNavLogger(navLogger);
                    navi.setGetLatestLocationListener(latestLocationListener);
                    navi.setDynamicRouteListener(dynamicRouteListener);
                    navi.setTrafficForPushListener(trafficForPushListener);
                    navi.setTtsListener(ttsListener);
                    navi.setSearchOffRouteCallback(searchOffRouteCallback);
                    navi.setOverSpeedListener(overSpeedListener);
                    navi.setNaviCallback(navigationUiListener);
                    navi.setDayNightModeChangeCallback(dayNightModeChangeCallback);
                }
            }
        });
    }

    /**
     * These are plain int values 1 and 2, and nothing in this class checks that only these values
     * are used.
     */
    public static class RouteType {
        /**
         * 车
         */
        public static final int ROUT_TYPE_VEHICLE = 1;
        /**
         * 步行
         */
        public static final int ROUT_TYPE_FOOT = 2;
    }

    /**
     * 扩展路线搜索参数
     */
    public static class ExtraRouteParams {
        /**
         * 起点经纬度
         */
        public LatLng from;
        /**
         * 终点经纬度
         */
        public LatLng to;
        /**
         * 是否导航线，默认为true
         */
        public boolean isNavigation = true;
        /**
         * 是否多路线，默认多路线
         */
        public boolean isMultiRoutes = true;
        /**
         * 途径点集
         */
        public List<LatLng> passByPointList;
        /**
         * 是否是司机请求
         */
        public boolean isDriverReq;
        /**
         * 是否避开高速
         */
        public boolean isAvoidHighway;
        /**
         * 是否避开收费路
         */
        public boolean isAvoidToll;
        /**
         * 最短时间或最短距离
         */
        public boolean shortestTimeOrShortestDistance;
        public String token;
        /**
         * 司机请求参数
         */
        public TripStageInfo driverReqParam;
        /**
         * 乘客请求参数
         */
        public StageStatus passengerReqParam;
        /**
         * 电话号码
         */
        public String phoneNumber;
        /**
         * @param from 起点经纬度
         * @param to   终点经纬度
         */
        public ExtraRouteParams(LatLng from, LatLng to) {
            // Only the two end points are set here. The other fields keep their declared defaults:
            // isNavigation, isMultiRoutes and isSctx are true, isDrawByBiz is false, and lineWidth
            // is 0.
            this.from = from;
            this.to = to;
        }

        /**
         * 是否由业务绘制线
         */
        public boolean isDrawByBiz = false;
        /**
         * 路线宽度
         */
        public int lineWidth = 0;
        /**
         * 路线颜色
         */
        public int lineColor;
        public boolean isSctx = true;
        /**
         * 角度
         */
        public float angle;
    }

    /**
     * 路线计算参数
     */
    public static class CalcRouteParams {
        /**
         * The type field starts at 0, so a params object whose type is never assigned is treated
         * as CALC_TYPE_DRAW_NAV.
         */
        public static final int CALC_TYPE_DRAW_NAV = 0;
        public static final int CALC_TYPE_DRAW_LINE = 1;
        public static final int CALC_TYPE_DRAW_LINE_FOR_PASSENGER = 2;
        /**
         * 起点经纬度
         */
        public LatLng start;
        /**
         * 终点经纬度
         */
        public LatLng destination;
        /**
         * GPS位置信息，为空时由起点等参数生成
         */
        public LocationInfo2 gpsLocation;
        /**
         * 是否是司机请求
         */
        public boolean isDriverReq;
        /**
         * 司机请求参数
         */
        public TripStageInfo driverReqParam;
        /**
         * 乘客请求参数
         */
        public StageStatus passengerReqParam;
        /**
         * 是否带路况
         */
        public boolean withTraffic;
        /**
         * @param start       起点经纬度
         * @param destination 终点经纬度
         */
        public CalcRouteParams(LatLng start, LatLng destination) {
            // This constructor leaves gpsLocation null, so calculateRoute(CalcRouteParams, ...)
            // builds one from start and the time, direction, altitude and velocity fields.
            this.start = start;
            this.destination = destination;
        }

        /**
         * @param gpsLocation GPS位置信息
         * @param start       起点经纬度
         * @param destination 终点经纬度
         */
        public CalcRouteParams(LocationInfo2 gpsLocation, LatLng start, LatLng destination) {
            // The given location is passed on as it is. Nothing checks that it matches start.
            this.gpsLocation = gpsLocation;
            this.start = start;
            this.destination = destination;
        }
        /**
         * 计算类型，参考CALC_TYPE_*
         */
        public int type;
        /**
         * 路线宽度
         */
        public int lineWidth = 0;
        /**
         * 路线颜色
         */
        public int lineColor;
        /**
         * 定位时间
         */
        public  long time;
        /**
         * 方向
         */
        public  int direction;
        /**
         * 海拔
         */
        public  double altitude;
        /**
         * 速度
         */
        public  float velocity;
        /**
         * 路线层级
         */
        public  int lineZindex;
        /**
         * 路线id
         */
        public  long routeId;
        public  String token;
        /**
         * 乘客id
         */
        public  String passengerId;
        /**
         * 回调
         */
        public  RouteCallback callback;
        public boolean isSctx = true;
        /**
         * 起点id
         */
        public String startId;
        /**
         * 起点标签
         */
        public String startSrctag;
        /**
         * 起点名称
         */
        public String startName;
        /**
         * 终点id
         */
        public String destinationId;
        /**
         * 终点标签
         */
        public String destinationSrctag;
        /**
         * 终点名称
         */
        public String destinationName;
        /**
         * 手机号
         */
        public String phoneNumber;
    }

    /**
     * This static accessor is what the vendor callback uses to read the map field of the enclosing
     * instance.
     */
    public static Map getMap(Navigation navigation) {
        return navigation.map;
    }

    /**
     * The value is stored before the null check, so it is still kept for a later rebuild when the
     * navigator is missing.
     */
    public void setConfig(NaviConfig config) {
        this.config = config;
        if (null != navi) {
            navi.setConfig(config);
        }
    }

    /**
     * This works the same way as setConfig: the width is stored first, so a rebuilt navigator gets
     * the latest value instead of the default 10.
     */
    public void setNavigationLineWidth2(int lineWidth) {
        this.lineWidth = lineWidth;
        if (null != navi) {
            navi.setNavigationLineWidth(lineWidth);
        }
    }

    /**
     * 设置导航类型
     */
    public void setNaviType(NaviTypeEnum naviTypeEnum) {
        if (null != navi) {
            navi.setNaviType(naviTypeEnum);
        }
    }

    /**
     * 计算路线
     *
     * @param routeInfo 定位信息
     * @param dest 终点
     * @param callback 结果回调接口
     * @return 是否发起计算
     */
    @Deprecated
    public boolean calculateRoute(LocationInfo2 routeInfo, LatLng dest,
                                  RouteCallback callback) {
        // The start point comes from routeInfo's latitude and longitude, and routeInfo itself
        // becomes gpsLocation, so the generating branch of the other overload is not taken. It
        // returns false if either argument is null or there is no navigator, and callback is
        // passed on without a check.
        boolean ret = false;
        if (routeInfo != null && dest != null && null != navi) {
            CalcRouteParams calcRouteParams = new CalcRouteParams(routeInfo, new LatLng(routeInfo.latitude, routeInfo.longitude), dest);
            ret = navi.calculateRoute(calcRouteParams, callback);
        }
        return ret;
    }

    /**
     * 计算路线，未传入GPS位置时以起点生成
     * @param param 路线计算参数
     * @param callback 结果回调接口
     * @return 是否发起计算
     */
    public boolean calculateRoute(CalcRouteParams param,
            RouteCallback callback) {
        boolean ret = false;
        // The start point, the destination and the navigator are required, but callback is not
        // checked and is passed on even when it is null.
        if (param != null && param.start != null && param.destination != null && null != navi) {
            // A location generated here is set on the caller's param only for this call and is
            // cleared afterwards, so later calls on the same object use its current start and
            // motion fields.
            boolean generated = param.gpsLocation == null;
            if (generated) {
                // For example, with start (30.0, 120.0), altitude 15, direction 90, velocity 8.5
                // and time t, the location becomes latitude 30.0, longitude 120.0, altitude 15,
                // direction 90, velocity 8.5 and time t. Any other LocationInfo2 field keeps the
                // value a new instance has.
                LocationInfo2 gpsLocation = new LocationInfo2();
                gpsLocation.latitude = param.start.latitude;
                gpsLocation.longitude = param.start.longitude;
                gpsLocation.altitude = param.altitude;
                gpsLocation.direction = param.direction;
                gpsLocation.velocity = param.velocity;
                gpsLocation.time = param.time;
                param.gpsLocation = gpsLocation;
            }
            // If this call throws, the reset below is skipped and the generated location stays on
            // param. A later call would then use it instead of building a fresh one.
            ret = navi.calculateRoute(param, callback);
            if (generated) {
                // Only a location built in this call is cleared. One supplied by the caller is
                // left in place.
                param.gpsLocation = null;
            }
        }
        return ret;
    }

    /**
     * 发起扩展路线搜索
     * @param param 扩展路线参数
     * @param callback 结果回调接口
     * @return 是否发起搜索
     */
    public static boolean startExtraRouteSearch(Context context, ExtraRouteParams param,
            Map map, RouteCallback callback) {
        boolean ret = false;
        // Unlike calculateRoute, this one also requires a non-null callback. It returns false
        // without calling the factory if any of these checks fails.
        if (param != null && param.from != null && param.to != null && callback != null) {
            // Each call asks the factory for a new navigator that is local to this call. It is not
            // stored in any instance field, so vendor rebuilds and onDestroy do not touch it. A
            // null result gives false.
            com.didi.common.navigation.internal.navi.hundredthirteenwmoimkg_2 navi = NavigatorFactory.createExtraRouteNavigator(context, map);
            if (null != navi) {
                ret = navi.startExtraRouteSearch(param, callback);
            }
        }
        return ret;
    }

    /**
     * 设置司机手机号码
     *
     * @param phoneNumber 司机手机号码
     */
    public void setDriverPhoneNumber(String phoneNumber) {
        if (null != navi) {
            navi.setDidiDriverPhoneNumber(phoneNumber);
        }
    }

    /**
     * 获取已经计算好的路线
     *
     * @return 当前路线，导航对象为空时返回null
     */
    public RouteInfoProxy getCurrentRoute() {
        // This returns null both before any route exists, if the navigator returns null, and after
        // onDestroy.
        if (null != navi) {
            return navi.getCurrentRoute();
        }
        return null;
    }

    public void setGuideLineOpen(boolean isOpen) {
        if (null != navi) {
            navi.setGuideLineOpen(isOpen);
        }
    }

    public void setMarkerOverlayVisible(boolean visible) {
        if (null != navi) {
            navi.setMarkerOvelayVisible(visible);
        }
    }

    public void setNavLogger(NavLogger navLogger) {
        this.navLogger = navLogger;
        if (null != navi) {
            navi.setNavLogger(navLogger);
        }
    }

    public void setBusUserPoints(List<LatLng> userPoints) {
        if (null != navi) {
            navi.setBusUserPoints(userPoints);
        }
    }

    public void setGuidelineDest(LatLng dest) {
        if (null != navi) {
            navi.setGuidelineDest(dest);
        }
    }

    public void setUserAttachPoints(List<LocationInfo2> attachPoints) {
        if (null != navi) {
            navi.setUserAttachPoints(attachPoints);
        }
    }

    public int addRoute(CalcRouteParams param) {
        // The value -1 marks a missing navigator. Otherwise the navigator's own return value is
        // passed back unchanged.
        if (null == navi) {
            return -1;
        }

        return navi.addRoute(param);
    }

    public void removeRoute(int routeId) {
        if (null != navi) {
            navi.removeRoute(routeId);
        }
    }

    public boolean setPassPointNavMode(int mode) {
        // This returns false when there is no navigator, and otherwise returns the navigator's own
        // answer.
        if (null != navi) {
            return navi.setPassPointNavMode(mode);
        }

        return false;
    }

    public void setVehicle(String vehicle) {
        if (null != navi) {
            navi.setVehicle(vehicle);
        }
    }

    /**
     * 设置当前经过的途经点序号
     *
     * @param currentPasspointIndex
     */
    public void setCurrentPasspointIndex(int currentPasspointIndex) {
        if (null != navi) {
            navi.setCurrentPasspointIndex(currentPasspointIndex);
        }
    }

    public void setUseDefaultRes(boolean useDefaultRes) {
        if (null != navi) {
            navi.setUseDefaultRes(useDefaultRes);
        }
    }

    public void setZoomToRouteAnimEnable(boolean enable) {
        if (null != navi) {
            navi.setZoomToRouteAnimEnable(enable);
        }
    }

    /**
     * 切换道路类型
     * @param isLocalRoad
     */
    public void switchToRoadType(boolean isLocalRoad) {
        if (null != navi) {
            navi.switchToRoadType(isLocalRoad);
        }
    }

    /**
     * 设置是否是科大讯飞
     *
     * @param isKedaxunfei
     */
    public void setKeDaXunFei(boolean isKedaxunfei) {
        if (null != navi) {
            navi.setKeDaXunFei(isKedaxunfei);
        }
    }

    /**
     * 设置起点位置
     *
     * @param startPoint
     */
    public void setStartPosition(LatLng startPoint) {
        if (null != navi) {
            navi.setStartPosition(startPoint);
        }
    }

    public void setDestinationPosition(LatLng endPoint) {
        if (null != navi) {
            navi.setDestinationPosition(endPoint);
        }
    }

    /**
     * 显示车标信息窗
     *
     * @param point 信息窗
     */
    public void showCarMarkerInfoWindow(Map.hundredthirteenfhsyc_2 point) {
        if (null != navi) {
            navi.showCarMarkerInfoWindow(point);
        }
    }

    public void hideCarMarkerInfoWindow() {
        if (null != navi) {
            navi.hideCarMarkerInfoWindow();
        }
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        if (null != navi) {
            navi.setWayPoints(wayPoints);
        }
    }
    /**
     * 开始导航
     *
     * @param routeInfo 路线信息
     * @return 是否开始
     */
    public boolean startNavi(RouteInfoProxy routeInfo) {
        // A false result can mean either that there is no navigator or that the navigator declined
        // to start.
        boolean ret = false;
        if (null != navi) {
            ret = navi.startNavi(routeInfo);
        }
        return ret;
    }

    public void forcePassNext() {
        if (null != navi) {
            navi.forcePassNext();
        }
    }

    /**
     * 获取剩余距离
     *
     * @return
     */
    public int getRemainDistance(int naviDistance) {
        // Without a navigator this returns 0 and ignores naviDistance.
        if (null != navi) {
            return navi.getRemainDistance(naviDistance);
        }
        return 0;
    }

    /**
     * 设置是否显示车道线
     *
     * @param isShowNaviLane
     */
    public void setShowNaviLane(boolean isShowNaviLane) {
        if (null != navi) {
            navi.setIsShowNaviLane(isShowNaviLane);
        }
    }

    public void setShowCamera(boolean isShowCamera) {
        if (null != navi) {
            navi.setIsShowCamera(isShowCamera);
        }
    }

    /**
     * 设置是否自动选择导航路线
     */
    public void setAutoChooseNaviRoute(boolean autoChooseNaviRoutes) {
        if (null != navi) {
            navi.setAutoChooseNaviRoute(autoChooseNaviRoutes);
        }
    }

    /**
     * 设置获取最新定位的监听器
     */
    public void setGetLatestLocationListener(GetLatestLocationListener listener) {
        // Unlike most setters here, the listener is kept so that a vendor rebuild registers it
        // again.
        latestLocationListener = listener;
        if (null != navi) {
            navi.setGetLatestLocationListener(listener);
        }
    }

    /**
     * 选择动态规划路线
     */
    public void chooseDynamicRoute() {
        if (null != navi) {
            navi.choseDaynamicRoute();
        }
    }

    /**
     * 设置是否途经点导航
     *
     * @param isPassNavi
     */
    public void setPassNavi(boolean isPassNavi) {
        if (null != navi) {
            navi.setIsPassNavi(isPassNavi);
        }
    }

    /**
     * 选择新路线
     */
    public void chooseNewRoute() {
        if (null != navi) {
            navi.chooseNewRoute();
        }
    }

    /**
     * 选择原路线
     */
    public void chooseOldRoute() {
        if (null != navi) {
            navi.chooseOldRoute();
        }
    }

    /**
     * 设置动态规划的状态
     *
     * @param dynamicRoute
     */
    public void setDynamicRouteState(boolean dynamicRoute) {
        if (null != navi) {
            navi.setDynamicRouteState(dynamicRoute);
        }
    }

    public void setNaviRoute(RouteInfoProxy routeInfo) {
        if (null != navi) {
            navi.setNaviRoute(routeInfo);
        }
    }

    public void removeNavigationOverlay() {
        if (null != navi) {
            navi.removeNavigationOverlay();
        }
    }

    /**
     * 设置是否绘制导航线
     *
     * @param isEnable true--绘制；false--不绘制
     */
    public void setNavigationOverlayEnable(boolean isEnable) {
        if (null != navi) {
            navi.setNavigationOverlayEnable(isEnable);
        }
    }

    public void setNavOverlayVisible(boolean visible) {
        if (null != navi) {
            navi.setNavOverlayVisible(visible);
        }
    }

    public void setOffRouteEnable(boolean enable) {
        if (null != navi) {
            navi.setOffRouteEnable(enable);
        }
    }

    /**
     * The listener is stored for rebuilds before being forwarded.
     */
    public void setDynamicRouteListener(final DynamicRouteCallback dynamicRouteListener) {
        this.dynamicRouteListener = dynamicRouteListener;
        if (null != navi) {
            navi.setDynamicRouteListener(dynamicRouteListener);
        }
    }

    /**
     * 停止路径规划
     */
    public void stopCalcuteRouteTask() {
        if (null != navi) {
            navi.stopCalcuteRouteTask();
        }
    }

    public void setTravelId(boolean isOnceTravel, TravelMeta travelMeta,
            NavigatorHolder tripHolder) {
        if (null != navi) {
            navi.setTraverId(isOnceTravel, travelMeta, tripHolder);
        }
    }

    /**
     * 开启模拟导航
     *
     * @return
     */
    public boolean simulateNavi() {
        // Returns false when there is no navigator, and otherwise the navigator's own result.
        boolean ret = false;
        if (null != navi) {
            ret = navi.simulateNavi();
        }
        return ret;
    }

    /**
     * 停止模拟导航
     */
    public void stopSimulateNavi() {
        if (null != navi) {
            navi.stopSimulateNavi();
        }
    }

    /**
     * 设置图标的位置
     *
     * @param iconType 图标类型
     * @param markerId 图标id
     * @param destination 设置的坐标点
     */
    public void setTrafficIconPosition(int iconType,
            String markerId, LatLng destination) {
        if (null != navi) {
            navi.setTrafficIconPosition(iconType, markerId, destination);
        }
    }

    /**
     * 设置推送的路况数据
     *
     * @param trafficData
     */
    public void setTrafficDataForPush(byte[] trafficData) {
        // The byte array is handed over as it is, with no null or length check here, and it is not
        // kept for a rebuild.
        if (null != navi) {
            navi.setTrafficDataForPush(trafficData);
        }
    }

    /**
     * 设置路况推送监听器
     *
     * @param trafficForPushListener
     */
    public void setTrafficForPushListener(
            TrafficForPushListener trafficForPushListener) {
        this.trafficForPushListener = trafficForPushListener;
        if (null != navi) {
            navi.setTrafficForPushListener(trafficForPushListener);
        }
    }

    /**
     * 设置语音播报监听器
     *
     * @param ttsListener
     */
    public void setTtsListener(RouteItemListener ttsListener) {
        this.ttsListener = ttsListener;
        if (null != navi) {
            navi.setTtsListener(ttsListener);
        }
    }

    /**
     * 设置偏航搜索回调
     *
     * @param searchOffrouteCallback
     */
    public void setSearchOffRouteCallback(
            NavigationListener searchOffrouteCallback) {
        // The field name and the parameter differ only in capitalisation, so the stored field is
        // the one written here.
        searchOffRouteCallback = searchOffrouteCallback;
        if (null != navi) {
            navi.setSearchOffRouteCallback(searchOffrouteCallback);
        }
    }

    /**
     * 设置超速监听器
     *
     * @param overSpeedListener
     */
    public void setOverSpeedListener(
            OverSpeedListener overSpeedListener) {
        this.overSpeedListener = overSpeedListener;
        if (null != navi) {
            navi.setOverSpeedListener(overSpeedListener);
        }
    }

    /**
     * 设置导航回调
     *
     * @param mapWalkOverlayListener
     */
    public void setNavigationUiListener(
            NavigationUiListener mapWalkOverlayListener) {
        // The stored value is forwarded through setNaviCallback, which is also the method the
        // vendor rebuild uses.
        navigationUiListener = mapWalkOverlayListener;
        if (null != navi) {
            navi.setNaviCallback(mapWalkOverlayListener);
        }
    }

    /**
     * 设置导航车点icon
     *
     * @param carMarkerBitmap 图标资源
     */
    public void setCarMarkerBitmap(BitmapDescriptor carMarkerBitmap) {
        // The bitmap is not stored, so it must be set again after a vendor rebuild.
        if (null != navi) {
            navi.setCarMarkerBitmap(carMarkerBitmap);
        }
    }

    /**
     * 设置是否显示导航覆盖物
     * @param showNaviOverlay
     */
    public void showNaviOverlay(boolean showNaviOverlay) {
        if (null != navi) {
            navi.showNaviOverlay(showNaviOverlay);
        }
    }

    public void onLocationChanged(LocationInfo2 locationInfo, int naviDistance, String naviTip) {
        if (null != navi) {
            // Each location update is forwarded as it comes. Updates that arrive after onDestroy
            // are dropped.
            navi.onLocationChanged(locationInfo, naviDistance, naviTip);
        }
    }

    public void onStatusUpdate(String provider, int status, String key) {
        if (null != navi) {
            navi.onStatusUpdate(provider, status, key);
        }
    }

    public void setExtraStatisticalInfo(ExtraStatisticalInfo statisticalInfo) {
        if (null != navi) {
            navi.setExtraStatisticalInfo(statisticalInfo);
        }
    }

    public void setOrder(OrderInfo order) {
        if (null != navi) {
            navi.setDidiOrder(order);
        }
    }

    /**
     * 移动地图到车的位置
     */
    public void animateToCarPosition() {
        if (null != navi) {
            navi.animateToCarPosition();
        }
    }

    /**
     * 返回当前车位置，导航对象为空时返回null
     *
     * @return 当前车位置
     */
    public LatLng getCarPosition() {
        // The result stays null when there is no navigator, and is otherwise whatever the
        // navigator returns.
        LatLng position = null;
        if (null != navi) {
            position = navi.getCarPosition();
        }
        return position;
    }

    /**
     * 返回用于上报的车位置，导航对象为空时返回null
     * @return 当前车位置
     */
    public LatLng getReportCarPosition() {
        LatLng position = null;
        if (null != navi) {
            position = navi.getReportCarPosition();
        }
        return position;
    }

    /**
     * This destroys the navigator and clears the field, so later calls are dropped and a vendor
     * switch does not build a new navigator.
     */
    public void onDestroy() {
        if (null != navi) {
            navi.onDestroy();
            // Clearing the field also makes a second call to onDestroy do nothing.
            navi = null;
        }
    }

    /**
     * 开启关闭路口放大图
     *
     * @param isNavigationLineEnhance true-开启 false-关闭
     */
    public void setCrossingEnlargePictureEnable(
            boolean isNavigationLineEnhance) {
        if (null != navi) {
            navi.setCrossingEnlargePictureEnable(isNavigationLineEnhance);
        }
    }

    /**
     * 开启关闭电子眼图片
     *
     * @param isShow true-开启 false-关闭
     */
    public void setElectriEyesPictureEnable(boolean isShow) {
        if (null != navi) {
            navi.setElectriEyesPictureEnable(isShow);
        }
    }

    /**
     * 返回当前是否是夜间模式
     *
     * @return boolean true 夜间 false 白天
     */
    public boolean isNowNightMode() {
        // Without a navigator this reports day mode (false).
        if (null != navi) {
            return navi.isNowNightMode();
        }
        return false;
    }

    /**
     * 设置导航地图显示模式
     *
     * @param naviMapTypeEnum {@link com.didi.common.navigation.data.NaviMapTypeEnum}
     */
    public void setNaviMapType(NaviMapTypeEnum naviMapTypeEnum) {
        if (null != navi) {
            navi.setNaviMapType(naviMapTypeEnum);
        }
    }

    /**
     * 设置日夜模式
     *
     * @param naviDayNightTypeEnum {@link com.didi.common.navigation.data.NaviDayNightTypeEnum}
     */
    public void setDayNightMode(NaviDayNightTypeEnum naviDayNightTypeEnum) {
        if (null != navi) {
            navi.setDayNightMode(naviDayNightTypeEnum);
        }
    }

    /**
     * The value can be null. A reference saved by a caller becomes out of date after a vendor
     * switch, because the field then points to a new instance.
     */
    public com.didi.common.navigation.internal.navi.hundredthirteenwmoimkg_2 getNavi() {
        return navi;
    }

    public void set3D(boolean vaule) {
        if (null != navi) {
            navi.set3D(vaule);
        }
    }

    /**
     * 将dp值转换为屏幕像素值
     */
    public final float dpToPx(Context context, float dp) {
        Resources r = context.getResources();

        // Density converts dp to pixels. For example, 10 dp at density 2.0 gives 20.0, and 3 dp at
        // density 1.5 gives 4.5.
        float px = dp * r.getDisplayMetrics().density;

        // The added 0.5 means that casting the result to int rounds to the nearest pixel: 4.5
        // becomes 5.0, which casts to 5. The float itself is not rounded.
        return px + 0.5f;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (null != navi) {
            navi.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        if (null != navi) {
            navi.setNavigationLineMargin3DOffset(left, top, right, bottom);
        }
    }

    /**
     * 停止导航
     */
    public void stopNavi() {
        if (null != navi) {
            navi.stopNavi();
        }
    }

    public int getNaviBarHeight() {
        if (null != navi) {
            // Returns 0 when there is no navigator.
            return navi.getNaviBarHight();
        }
        return 0;
    }

    /**
     * 设置导航栏高度和底部高度
     *
     * @param top, bottom
     */
    public void setNaviBarHighAndBom(int top, int bottom) {
        if (null != navi) {
            navi.setNaviBarHighAndBom(top, bottom);
        }
    }

    /**
     * 设置固定比例
     *
     * @param x, y
     */
    public void setNaviFixingProportion(float x, float y) {
        if (null != navi) {
            navi.setNaviFixingProportion(x, y);
        }
    }

    /**
     * 设置2D固定比例
     *
     * @param x, y
     */
    public void setNaviFixingProportion2D(float x, float y) {
        if (null != navi) {
            navi.setNaviFixingProportion2D(x, y);
        }
    }

    /**
     * This overload passes a distance to the navigator, while the overload with no arguments asks
     * for its own remaining time. Both return 0 when there is no navigator.
     */
    public int getRemainTime(int distance) {
        if (null != navi) {
            return navi.getRemainTime(distance);
        }
        return 0;
    }

    public int getNaviTime() {
        if (null != navi) {
            return navi.getNaviTime();
        }
        return 0;
    }


    public int getRemainTime() {
        if (null != navi) {
            return navi.getRemainTime();
        }
        return 0;
    }

    public void setNaviRouteType(int type) {
        if (null != navi) {
            navi.setNaviRouteType(type);
        }
    }

    public long getNaviDestinationId() {
        if (null != navi) {
            return navi.getNaviDestinationId();
        }
        // Returns 0 when there is no navigator.
        return 0;
    }

    public boolean playManualVoice(){
        if(null != navi){
            return navi.playMannalVoice();
        }
        return false;
    }

    public void setDayNightModeChangeCallback(DayNightModeChangeCallback callback) {
        // The callback is stored so that a vendor rebuild registers it again.
        dayNightModeChangeCallback = callback;
        if (null != navi) {
            navi.setDayNightModeChangeCallback(callback);
        }
    }
}
