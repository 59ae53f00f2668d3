/*
 * Declares the abstract contract for a navigation engine: route calculation and extra route
 * searches reported through callbacks, starting, simulating and stopping guidance, drawing routes,
 * markers and overlays on a map, and registering listeners for location, traffic, speed, voice and
 * day/night events. Apart from the protected context, the class holds no state. It implements
 * nothing but two empty traffic-push hooks. Every behaviour, including any required order of calls
 * and the meaning of the boolean and int results, is therefore defined by the concrete subclass.
 */
package com.didi.common.navigation.internal.navi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;

import navicallback.DayNightModeChangeCallback;
import f0.DynamicRouteCallback;
import navicallback.LatestLocationListener;
import f0.NavigationListener;
import f0.NavigationUiListener;
import navicallback.OverSpeedListener;
import f0.RouteItemListener;
import navicallback.RouteResultListener;
import navicallback.TrafficPushListener;

import navilog.NavLogger;

import navimodel.DidiOrder;
import navimodel.ExtraStatisticalInfo;
import h0.LocationInfo2;
import navimodel.NaviConfig;
import navimodel.RouteHolder;
import h0.RouteInfoProxy;
import navimodel.TraverInfo;

import naviroute.RouteSearcher.ExtraRouteCallback;
import naviroute.RouteSearcher.RouteCallback;

import java.util.List;

/**
 * 导航接口类
 *
 */
public abstract class NaviController {
    /**
     * Never assigned in this class, so a subclass must set it before any of its own code relies on
     * a Context.
     */
    protected Context mContext;


    /**
     * Abstract, like every method below except the two traffic-push hooks; this class never calls
     * any of them itself, so how stopping relates to calculateRoute is up to the subclass.
     */
    public abstract void stopCalcuteRouteTask();

    /**
     * 设置路线类型
     * @param isBSItem
     */
    public abstract void setNaviRouteType(int isBSItem);

    public abstract void stopNavi();

    /**
     * 路径规划
     *
     * @param callback
     */
    public abstract boolean calculateRoute(RouteCallback callback, RouteResultListener RouteResultListener);

    /**
     * Takes the same result-listener type as calculateRoute but an ExtraRouteCallback, so results
     * of this search reach the caller through a different callback from the main route plan.
     */
    public abstract boolean startExtraRouteSearch(ExtraRouteCallback callBack, RouteResultListener RouteResultListener);

    /**
     * 开始导航
     */
    public abstract boolean startNavi(RouteInfoProxy routeInfo);

    /**
     * 清空
     */
    public abstract void onDestroy();

    /**
     * Receives a boolean flag together with both a TraverInfo and a RouteHolder; which of the two
     * objects is used for each flag value is left to the implementation.
     */
    public abstract void setTraverId(boolean busOrVia, TraverInfo traverInfo, RouteHolder routeHolder);

    /**
     * 设置定位图标
     *
     * @param drawable
     */
    public abstract void setCarMarkerBitmap(BitmapDescriptor drawable);

    /**
     * 设置起点
     *
     * @param point 起点坐标
     */
    public abstract void setStartPosition(LatLng point);

    public abstract void setGuidelineDest(LatLng point);

    public abstract void setConfig(NaviConfig config);

    /**
     * 设置用车订单
     */
    public abstract void setDidiOrder(DidiOrder didiOrder);


    /**
     * 获取当前车辆位置
     */
    public abstract LatLng getCarPosition();

    /**
     * A second position query beside getCarPosition; both return a LatLng, and nothing here
     * defines how the two positions differ.
     */
    public abstract LatLng getReportCarPosition();

    public abstract void setVehicle(String vehicle);

    /**
     * 设置动态路线回调
     *
     * @param listener
     */
    public abstract void setDynamicRouteListener(DynamicRouteCallback listener);

    /**
     * 选择动态的路线
     */
    public abstract void choseDaynamicRoute();

    /**
     * 动态路线选择原路线
     */
    public abstract void chooseOldRoute();

    /**
     * 动态路线选择新路线
     */
    public abstract void chooseNewRoute();

    public abstract void setDynamicRouteState(boolean isShow);

    /**
     * 设置路线宽度
     *
     * @param width
     */
    public abstract void setNavigationLineWidth(int width);

    /**
     * 设置路线边距
     */
    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    /**
     * 设置3D导航下的路线边距偏移
     */
    public abstract void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    /**
     * 设置是否使用默认资源
     */
    public abstract void setUseDefaultRes(boolean drawable);

    /**
     * 设置是否使用三维 true 表示使用三维,false 表示使用二维
     */
    public abstract void set3D(boolean drawable);

    /**
     * 设置地图图层显示模式
     *
     * @param dayNightTypeEnum
     */
    public abstract void setNaviMapType(NaviMapTypeEnum dayNightTypeEnum);

    /**
     * 切换道路类型
     */
    public abstract void switchToRoadType(boolean consider_without_lane);

    /**
     * 添加路线
     */
    public abstract int addRoute(RouteCallback callback);

    /**
     * 删除路线
     */
    public abstract void removeRoute(int routeId);

    /**
     * 设置导航路线
     */
    public abstract void setNaviRoute(RouteInfoProxy info);

    /**
     * One of three single-point setters, with setStartPosition and setGuidelineDest, that each
     * take one LatLng; none of them is checked for null at this level.
     */
    public abstract void setDestinationPosition(LatLng position);

    public abstract void setZoomToRouteAnimEnable(boolean enable);

    /**
     * 获取导航目的地ID
     */
    public abstract long getNaviDestinationId();

    /**
     * 获取当前路线
     */
    public abstract RouteInfoProxy getCurrentRoute();

    /**
     * 设置当前途经点索引
     */
    public abstract void setCurrentPasspointIndex(int info);

    /**
     * 设置是否显示车道
     */
    public abstract void setIsShowNaviLane(boolean boo);

    /**
     * 设置途经点导航模式
     */
    public abstract boolean setPassPointNavMode(int index);




    public abstract void setKeDaXunFei(boolean isKedaAllow);


    /**
     * 获取导航时间
     */
    public abstract int getNaviTime();


    public abstract void setIsPassNavi(boolean isPassNavi);

    /**
     * Takes LocationInfo2 objects, unlike setBusUserPoints and setWayPoints at the end, which take
     * plain LatLng lists.
     */
    public abstract void setUserAttachPoints(List<LocationInfo2> points);

    /**
     * Each location sample arrives with a code and a message, so an implementation receives status
     * alongside the coordinates rather than the coordinates alone.
     */
    public abstract void onLocationChanged(LocationInfo2 locationInfo2,int code, String msg); // 处理定位点数据

    public abstract void setDidiDriverPhoneNumber(String phoneNumber);

    /**
     * 设置路况图标位置
     *
     * @param status 路况类型
     * @param id
     * @param point  路况坐标点
     */
    public abstract void setTrafficIconPosition(int status, String id, LatLng point);


    public abstract void setOffRouteEnable(boolean isOpensearch);

    public abstract void setNavLogger(NavLogger naveLogger);

    public abstract void setNaviCallback(NavigationUiListener naviCallback);

    public abstract void setTtsListener(RouteItemListener ttsListener);

    /**
     * Concrete no-op, so subclasses need not override it; on one that doesn't, the registered
     * listener is simply dropped.
     */
    public void setTrafficForPushListener(TrafficPushListener trafficPushListener) {
    }

    /**
     * Also a no-op by default; the byte array is neither read nor kept unless a subclass overrides
     * this.
     */
    public void setTrafficDataForPush(byte[] data) {
    }


    /**
     * 获得当前到达目的地的剩余时间
     *
     * @return
     */
    public abstract int getRemainTime();

    /**
     * 获得距离第index个途径点的剩余时间
     *
     * @return
     */
    public abstract int getRemainTime(int index);

    /**
     * 获得距离第index个途径点的剩余距离
     *
     * @return
     */
    public abstract int getRemainDistance(int index);

    public abstract void setNaviType(NaviTypeEnum naviType);

    public abstract void setNavigationOverlayEnable(boolean isShow);

    public abstract void setSearchOffRouteCallback(NavigationListener callback);

    public abstract void setMarkerOvelayVisible(boolean isShow);

    /**
     * 设置导航条高度和底部高度
     *
     * @param naviBarHight
     * @param bom 导航条底部高度
     */
    public abstract void setNaviBarHighAndBom(int naviBarHight, int bom);

    public abstract void animateToCarPosition();

    /**
     * 设置导航图层是否可见
     *
     * @param alpha
     */
    public abstract void setNavOverlayVisible(boolean alpha);

    /**
     * Takes an x,y pair of floats; the variant below is the separate setter suffixed 2D, so the
     * two modes can be given different values.
     */
    public abstract void setNaviFixingProportion(float x, float y);

    public abstract void setNaviFixingProportion2D(float x, float y);

    /**
     * 获得引导条高度
     *
     * @return
     */
    public abstract int getNaviBarHight();

    public abstract void removeNavigationOverlay();

    /**
     * Returns a boolean while stopSimulateNavi returns nothing; what counts as success is decided
     * by the subclass.
     */
    public abstract boolean simulateNavi();

    public abstract void stopSimulateNavi();

    public abstract void forcePassNext();

    public abstract void setAutoChooseNaviRoute(boolean auto);

    public abstract void setIsShowCamera(boolean isShow);

    public abstract void setElectriEyesPictureEnable(boolean isShow);

    public abstract void setCrossingEnlargePictureEnable(boolean isShow);

    public abstract void setGuideLineOpen(boolean isOpen);

    /**
     * 根据传入的扩展信息，设置导航过程中的扩展埋点信息
     *
     * @param extraStatisticalInfo
     */
    public abstract void setExtraStatisticalInfo(ExtraStatisticalInfo extraStatisticalInfo);

    /**
     * Reports the mode as a plain boolean, whereas setDayNightMode takes an enum and
     * setDayNightModeChangeCallback receives change notifications.
     */
    public abstract boolean isNowNightMode();


    /**
     * 设置导航白天黑夜模式
     *
     * @param dayNightTypeEnum
     */
    public abstract void setDayNightMode(NaviDayNightTypeEnum dayNightTypeEnum);

    public abstract void setDayNightModeChangeCallback(DayNightModeChangeCallback callback);

    public abstract void hideCarMarkerInfoWindow();

    /**
     * Counterpart of hideCarMarkerInfoWindow; the window content comes from the supplied
     * Map.InfoWindowProvider.
     */
    public abstract void showCarMarkerInfoWindow(Map.InfoWindowProvider infoWindowProvider);

    public abstract void showNaviOverlay(boolean isShow);

    public abstract void setOverSpeedListener(OverSpeedListener mListener);

    public abstract boolean playMannalVoice();

    /**
     * Receives a status string, an int style and a message, none of whose accepted values are
     * constrained here.
     */
    public abstract void onStatusUpdate(String status, int style, String msg);

    public abstract void setGetLatestLocationListener(LatestLocationListener listener);

    public abstract void setBusUserPoints(List<LatLng> userPoints);

    /**
     * Last of the list setters; as with setBusUserPoints and setUserAttachPoints, handling of a
     * null or empty list is up to the implementation.
     */
    public abstract void setWayPoints(List<LatLng> wayPoints);
}
