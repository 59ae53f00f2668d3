/*
 * Runs the map screen while a carpool driver waits to pick up passengers. onStart takes the route,
 * builds a passenger location manager, registers on the event bus, starts an 8-second auto-zoom
 * loop and begins polling passenger info. Passenger updates, margin changes, button taps, zoom
 * ticks and map readiness mostly end in refreshOverlays, which collects the pickup target, the
 * driver, the passengers and their midpoints and fits them into view. A map gesture pauses the
 * zoom loop and releasing it restarts the loop. onStop removes pending ticks, unregisters from the
 * bus and nulls the handler and listener.
 */
package w8;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.driver.utils.DriverMapUtils;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.nav.sdk.driver.utils.GeoUtils;
import com.didi.nav.sdk.driver.utils.ReporterFactory;
import com.didi.nav.sdk.driver.utils.ValueUtils;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.CarpoolOrder;
import com.didichuxing.map.maprouter.sdk.base.CarpoolRoute;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteBase;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import n8.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import y8.RouteEvent;

/**
 * 拼车接客业务的Presenter
 */
public class CarpoolWaitBusinessPresenter extends c9.BaseBusinessPresenter implements NavigationContract.ButtonCallback {
    public static final String TAG12 = "CarpoolWaitBusinessPresenter";
    /**
     * Delay before every auto-zoom tick, including the first one after startZoomLoop, so the view
     * refits 8 s after start or after a gesture ends.
     */
    public static final int ZOOM_LOOP_DELAY_MS = 8000;
    public static final int MSG_AUTO_ZOOM = 101;

    public NavigationContract.NavigationView navigationView;

    /**
     * Passed to routeOverlay.startGetPassenger. Results after the business stops are dropped, and
     * null or empty lists are ignored, so passengerList keeps its last non-empty value.
     */
    public h9.PassengerPoller.PassengerInfoCallback passengerListener = new h9.PassengerPoller.PassengerInfoCallback() {
        @Override
        public void onPassengerInfo(List<PassengerInfo> passengers) {
            if (isBusinessStopped()) {
                MapRouterLog.logInfo(TAG12, "onPassengerLocationChange, but is isStopNav, return");
                return;
            }
            if (passengers != null && passengers.size() > 0) {
                // refreshOverlays reads this list to add each passenger and its midpoint to the
                // fitted points.
                passengerList = passengers;
                DriverMapUtils.logRouteStatus(navRoute, "wait", businessId2);
                DriverMapUtils.logRouteAction(navRoute, "wait", businessId2);
                DriverMapUtils.updatePassengerMarkers(passengers, businessId2, true);
                if (routeOverlay != null) {
                    // Updates the overlay's passenger points using the route start as the
                    // reference, then refits the view so the new positions are included.
                    routeOverlay.getPassengerPoints(passengers, getStartLatLng2(), false, false, businessId2);
                    refreshOverlays();
                }
            }
        }
    };

    public CarpoolRoute navRoute;
    public h9.PassengerLocManager routeOverlay;
    public List<PassengerInfo> passengerList;
    public boolean mapVisible2 = true;
    public boolean mapOperating = false;
    public boolean autoZoomStopped = false;
    /**
     * Runs on the main looper. Each MSG_AUTO_ZOOM tick refits the view if the map is visible,
     * clears mapOperating and reschedules itself, so the loop continues until autoZoomStopped is
     * set or the message is removed.
     */
    public Handler autoZoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == MSG_AUTO_ZOOM) {
                    // The flag ends the loop without rescheduling, so a tick that still arrives
                    // after a stop does nothing.
                    if (autoZoomStopped) {
                        MapRouterLog.logInfo(TAG12, "Auto zoom to full nav return");
                        return;
                    }
                    if (mapVisible2) {
                        MapRouterLog.logInfo(TAG12, "Auto zoom to best view");
                        refreshOverlays();
                    }
                    // Clearing this lets a later gesture end hide the zoom button, because
                    // setMapGestureActive(false) hides it only when mapOperating is false.
                    mapOperating = false;
                    MapRouterLog.logInfo(TAG12, "Auto zoom to best view and loop again");
                    autoZoomHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, ZOOM_LOOP_DELAY_MS);
                }
            }
            super.handleMessage(msg);
        }
    };

    public CarpoolWaitBusinessPresenter(c9.BusinessContract.BusinessView view, String businessId, int routeType) {
        super(view, businessId, routeType);
        navigationView = (NavigationContract.NavigationView) view;
    }

    /**
     * Copies each order's getIndex() only when the order count equals size; otherwise every entry
     * stays 0. A null order gives -1. For example, setEndLatLng passes size 1, so a route with two
     * orders yields [0] and a route with one order yields that order's index.
     */
    private int[] buildPointIndexes(int size) {
        int[] indexes = new int[size];
        if (navRoute != null && size > 0) {
            List<CarpoolOrder> orders = navRoute.getOrders();
            if (orders != null && !orders.isEmpty()) {
                if (orders.size() == size) {
                    for (int i = 0; i < size; i++) {
                        CarpoolOrder order = orders.get(i);
                        indexes[i] = order != null ? order.getIndex() : -1;
                    }
                }
            }
        }
        return indexes;
    }

    /**
     * Removing the message before sending keeps a single pending tick, so repeated calls, such as
     * one per gesture end, never stack parallel loops.
     */
    private void startZoomLoop() {
        autoZoomStopped = false;
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(MSG_AUTO_ZOOM);
            autoZoomHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, ZOOM_LOOP_DELAY_MS);
        }
    }

    private void stopZoomLoop() {
        autoZoomStopped = true;
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(MSG_AUTO_ZOOM);
        }
    }

    /**
     * Null until onStart has set navRoute.
     */
    public final NaviPoi getStartPoi2() {
        if (navRoute != null) {
            return toNaviPoi(navRoute.getStartPoint());
        }
        return null;
    }

    public final LatLng getStartLatLng2() {
        if (navRoute != null) {
            return toLatLng(navRoute.getStartPoint());
        }
        return null;
    }

    /**
     * Converts order points to LatLngs in order; isSimple keeps only the first. Returns null when
     * there are no orders. navRoute is dereferenced without a check, so this must run after
     * onStart.
     */
    public final List<LatLng> getPassengerLatLngs(boolean isSimple) {
        List<CarpoolOrder> orderList = navRoute.getOrders();
        if (orderList != null && orderList.size() > 0) {
            List<LatLng> list = new ArrayList<>();
            for (int i = 0; i < orderList.size(); i++) {
                LatLng latLng = convertLatLng(orderList.get(i).getPoint());
                list.add(latLng);
                if (isSimple) {
                    // 只取第一个乘客的位置
                    break;
                }
            }
            return list;
        }
        return null;
    }


    /**
     * 有乘客点时绘制乘客点，否则绘制起点
     */
    @Override
    public void setEndLatLng(LatLng latLng) {
        // If the route has orders, draws the first order's point and posts the route data.
        // Otherwise it draws the start marker and posts the start data only when it exists. Both
        // paths then refit the view.
        List<LatLng> passengerPoints = getPassengerLatLngs(true);
        if (passengerPoints != null && passengerPoints.size() > 0) {
            markerManager.drawRoutePoints(passengerPoints, 99, buildPointIndexes(passengerPoints.size()));
            EventBus.getDefault().post(new RouteEvent(markerManager.getRouteData()));
        } else {
            markerManager.drawStartMarker(getStartLatLng2(), 98);
            if (markerManager.getStartData() != null) {
                EventBus.getDefault().post(new RouteEvent(markerManager.getStartData()));
            }
        }
        refreshOverlays();
    }

    @Override
    public LatLng getEndLatLng() {
        // navRoute must be set (after onStart) or this throws.
        return toLatLng(navRoute.getEndPoint());
    }

    @Override
    public NaviPoi getEndPoi() {
        return toNaviPoi(navRoute.getEndPoint());
    }

    @Override
    public void onPrimaryButtonClick() {
        // A primary tap ends the "operating" state and refits at once instead of waiting for the
        // next tick.
        mapOperating = false;
        refreshOverlays();
    }

    @Override
    public void setTopMargin(int topMargin) {
        // The margin is stored before the refit, so the fitted view accounts for the new top
        // inset.
        this.topMargin = topMargin;
        refreshOverlays();
    }

    @Override
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        refreshOverlays();
    }

    @Override
    public void onSecondaryButtonClick() {
        // Opens the report window for routeId2 using the current session token.
        DriverReportFunctions.showReportWindow(context, false, routeId2, false, a8.SessionTokens.getInstance().getToken());
    }

    @Override
    public void onStop() {
        // Pending ticks are removed in stopZoomLoop while the handler still exists, and only then
        // is the handler nulled. Unregistering balances the register call in onStart.
        super.onStop();
        autoZoomStopped = true;
        navigationView.stop();
        stopZoomLoop();
        if (routeOverlay != null) {
            routeOverlay.destroyPassenger();
        }
        passengerListener = null;
        EventBus.getDefault().unregister(this);
        autoZoomHandler = null;
        MapRouterLog.logInfo(TAG12, "onStop()");
    }

    @Override
    public List<DriverRouteParamReq.RouteParamItem> getWayPointParams() {
        List<CarpoolOrder> waypoints = navRoute.getOrders();
        if (waypoints != null && waypoints.size() > 0) {
            List<DriverRouteParamReq.RouteParamItem> wayPoints = new ArrayList<>();
            for (int i = 0; i < waypoints.size(); i++) {
                DriverRouteParamReq.RouteParamItem poi = new DriverRouteParamReq.RouteParamItem();
                poi.point = convertLatLng(waypoints.get(i).getPoint());
                wayPoints.add(poi);
            }
            return wayPoints;
        }
        return null;
    }

    @Override
    public LatLng getCurrentLatLng() {
        // Prefers the device's last known location and falls back to the route start, which is
        // null before onStart.
        LatLng latLng = MapUtils.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
        if (latLng != null) {
            return latLng;
        }
        return getStartLatLng2();
    }

    @Override
    public NaviPoi getStartPoi() {
        // Same fallback as getCurrentLatLng, wrapped in a NaviPoi.
        LatLng latLng = MapUtils.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
        if (latLng != null) {
            NaviPoi naviPoi = new NaviPoi();
            naviPoi.point = latLng;
            return naviPoi;
        }
        return getStartPoi2();
    }

    public NavigationAdapterWrapper navigationAdapter;

    @Override
    public c9.BusinessContract.Requester getRequester() {
        // The base adapter is wrapped once and then reused. This field hides the inherited
        // navigationAdapter, hence the explicit super reference.
        if (navigationAdapter == null) {
            navigationAdapter = new NavigationAdapterWrapper(super.navigationAdapter);
        }
        return navigationAdapter;
    }


    @Override
    public void onMapReady2(DidiMap didiMap) {
        // The passenger marker drawer needs both the map and the overlay. setEndLatLng then draws
        // the markers and refits.
        if (didiMap != null && routeOverlay != null) {
            routeOverlay.initPsgMarkerDrawer(didiMap, DriverMapUtils.getMarkerType(navRoute));
        }
        setEndLatLng(null);
    }

    @Override
    public void onInnerEvent(@NonNull a8.InnerEvent event) {
        super.onInnerEvent(event);
        MapRouterLog.logInfo(TAG12, "onInnerEvent, event:" + event.getClass().getSimpleName() + ", isBusinessStopped:" + isBusinessStopped());
        // Events after the business stops are ignored. A DriverStateEvent restarts passenger
        // polling with the same listener.
        if (isBusinessStopped()) {
            return;
        }
        if (event instanceof a9.DriverStateEvent) {
            routeOverlay.startGetPassenger(TAG12 + "-onInnerEvent", passengerListener);
        }

    }

    /**
     * {@link y8.MapVisibleEvent}
      * @param event     地图显示状态,主要是为了自动缩放的功能
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(y8.MapVisibleEvent event) {
        if (event != null) {
            // This flag only gates the refit in each zoom tick; the loop keeps ticking while the
            // map is hidden.
            mapVisible2 = event.isVisible();
        }
    }

    /**
     * {@link y8.MsgViewEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(y8.MsgViewEvent event){
        // A null event or a hide event both take the hideWaitWidget path.
        if(event != null && event.isShow()){
            navigationView.showMsgView();
        } else {
            navigationView.hideWaitWidget();
        }
    }

    /**
     * 1、资源初始化，如启动定时器
     * 2、数据源的监听
     */
    @Override
    public void onStart(@NonNull RouteBase route) {
        // The cast requires a CarpoolRoute; any other RouteBase throws ClassCastException.
        navRoute = (CarpoolRoute) route;
        routeOverlay = new h9.PassengerLocManager(context, 3,
                DriverMapUtils.resolveOrderType(route), DriverMapUtils.resolveSourceType(route),
                (h9.PassengerPoller.PassengerInfoProvider) passengerInfo, businessId2);
        super.onStart(route);
        autoZoomStopped = false;
        // EventBus rejects a second registration of the same subscriber, so onStart must not run
        // again before onStop unregisters.
        EventBus.getDefault().register(this);
        startZoomLoop();
        routeOverlay.startGetPassenger(TAG12 + "-onStart", passengerListener);
        // The reporter receives the route's start and end points along with the start time.
        locationReporter = ReporterFactory.createLocationReporter(context, businessId2, 2,
                System.currentTimeMillis(), route != null ? route.getStartPoint() : null,
                route != null ? route.getEndPoint() : null);
        MapRouterLog.logInfo(TAG12, "onStart()");
    }

    /**
     * operation = true：显示缩放按钮，并停止定时刷新
     * operation = false：重新开启自动缩放，未处于操作状态时隐藏缩放按钮
     *
     * @param operation
     */
    @Override
    public void setMapGestureActive(boolean operation) {
        MapRouterLog.logInfo(TAG12, "operationMap isOperation：" + operation);
        // For example, a drag starts with true: the button shows, the loop stops and mapOperating
        // is set. On release (false) the loop restarts, but mapOperating is still true, so the
        // button stays until the next tick about 8 s later or a primary tap clears it.
        if (operation) {
            navigationView.setWaitVisible(true);
            stopZoomLoop();
            mapOperating = true;
        } else {
            startZoomLoop();
            if (!mapOperating) {
                MapRouterLog.logInfo(TAG12, "operationMap updateZoomBtnStatus:");
                navigationView.setWaitVisible(false);
            }
        }
    }


    @Override
    public void refreshOverlays() {
        // Collects the points the view must contain. The target is the first order point, or the
        // route start when there are no orders.
        List<LatLng> points = new ArrayList<>();
        List<LatLng> passengerPoints = getPassengerLatLngs(false);
        LatLng targetEndLatLng = (passengerPoints != null && passengerPoints.size() > 0) ? passengerPoints.get(0) : getStartLatLng2();
        if (targetEndLatLng != null) {
            // 目标点
            points.add(targetEndLatLng);
        }
        // The cached location is filled from the last known fix only when it is null; once set,
        // this method never refreshes it.
        if (currentLocation == null) {
            currentLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        }
        if (currentLocation != null) {
            LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // 自己
            points.add(currentLatLng);
            if (targetEndLatLng != null) {
                // 自己和终点
                points.add(GeoUtils.getMidPoint(currentLatLng, targetEndLatLng));
            }
        }
        if (passengerList != null && passengerList.size() > 0) {
            for (PassengerInfo passenger : passengerList) {
                h0.LocationInfo2 location = passenger.getLocation();
                // Passengers with no location, or with an invalid latitude or longitude, add
                // nothing.
                if (location == null || ValueUtils.isInvalidValue(location.latitude) || ValueUtils.isInvalidValue(location.longitude)) {
                    continue;
                }
                LatLng latLng = new LatLng(location.latitude, location.longitude);
                // 乘客
                points.add(latLng);
                if (targetEndLatLng != null) {
                    // 乘客和终点
                    points.add(GeoUtils.getMidPoint(latLng, targetEndLatLng));
                }
            }
        }
        // The overlay's passenger points are added on top. With one order, a driver fix, two valid
        // passengers and no overlay points, the list holds 1 + 2 + 2×2 = 7 points.
        if (routeOverlay != null) {
            List<LatLng> psgPois = routeOverlay.getPassengerLatLngs();
            if (psgPois != null && !psgPois.isEmpty()) {
                points.addAll(psgPois);
            }
        }
        fitRouteInView(points);
    }

}
