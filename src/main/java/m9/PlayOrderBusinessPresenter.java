/*
 * Drives the map view for an order described by a PlayOrderParam: it draws start, end, car and
 * way-point markers, fits the camera around them and builds the navigation adapter and route
 * requester. onStart stores the order, reads its custom config and margins, then registers for
 * EventBus events. onMapReady2 places the markers, fits the camera, creates the NavigationAdapter
 * and requests the route. The margin events and refreshOverlays share bottomMargin, paddingLeft,
 * paddingTop and paddingRight to refit the camera. onStart must run before getMapMode,
 * getEndLatLng or getEndPoi, because those read orderInfo without a null check.
 */
package m9;

import a8.NavParams;

import android.text.TextUtils;

import c9.BaseMapPresenter;
import c9.MapContract;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.nav.sdk.NavViewContract.MainView;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.utils.NavToggleUtils;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.PlayOrderParam;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;

import d8.MarkerItem;

import java.util.ArrayList;
import java.util.List;

import l9.MarkerData;
import l9.StartEndMarkerOverlay;

import n8.MapRouterLog;
import n8.ViewUtils;
import n8.RouteMarkerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import y8.PlayOrderBottomChangeEvent;
import y8.PlayOrderMapBottomMarginEvent;

/**
 * 要玩的订单地图展示的presenter
 */
public class PlayOrderBusinessPresenter extends BaseMapPresenter implements PlayOrderContract.Callback {

    public static final String TAG7 = "PlayOrderBusinessPresenter";

    /**
     * Set only by onStart through a cast of its RouteParam; stays null until then.
     */
    public PlayOrderParam orderInfo;

    /**
     * Created lazily by getRequester and then reused.
     */
    public DeviceWrapper requester;

    /**
     * Left and top camera padding in pixels; onStart and PlayOrderMapBottomMarginEvent can
     * overwrite the values given to the constructor.
     */
    public int paddingLeft, paddingTop;

    /**
     * Extra 10dp that refreshOverlays adds to the right and bottom padding only, never to the left
     * or top.
     */
    public final int bufferPx = ViewUtils.dpToPx(context, 10f);

    /**
     * Built once, on the first setEndLatLng call that finds a map view; refreshOverlays reads its
     * markers and bubbles.
     */
    public StartEndMarkerOverlay markerOverlay;

    public PlayOrderBusinessPresenter(MapContract.Presenter view, String naviViewType,
                                      int navigationSource, int bottomMargin, int paddingLeft, int paddingTop) {
        // bottomMargin is inherited; paddingRight is not set here and keeps its inherited value
        // until onStart may set it.
        super(view, naviViewType, navigationSource);
        this.bottomMargin = bottomMargin;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
    }

    /**
     * Makes one MarkerItem per way point at zIndex 99, copying its position mode and icon; returns
     * null when there is no order or no way points.
     */
    private List<MarkerItem> buildMarkers() {
        if (orderInfo == null) {
            return null;
        }
        List<WayPoint> points = orderInfo.getWayPoints();
        if(points == null || points.size() <= 0) {
            return null;
        }
        List<MarkerItem> markerItemList = new ArrayList<>();
        for (WayPoint point : points) {
            MarkerItem markerItem = new MarkerItem();
            markerItem.position = convertLatLng(point.pointLatLng);
            markerItem.zIndex = 99;
            markerItem.modes = point.pointPosition;
            markerItem.resId = point.resId;
            markerItemList.add(markerItem);
        }
        return markerItemList;
    }

    /**
     * 获取订单起点
     */
    private LatLng getStartLatLng() {
        return orderInfo != null ? toLatLng(orderInfo.getStartPoint()) : null;
    }

    public final NaviPoi getStartNaviPoi() {
        return orderInfo != null ? toNaviPoi(orderInfo.getStartPoint()) : null;
    }

    /**
     * Copies each way point's coordinates into a new LatLng; returns null rather than an empty
     * list, so callers must check for null.
     */
    public final List<LatLng> getViaLatLngs() {
        if (orderInfo == null) {
            return null;
        }
        List<WayPoint> points = orderInfo.getWayPoints();
        if(points == null || points.size() <= 0) {
            return null;
        }
        List<LatLng> viaLatLngs = new ArrayList<>();
        for (WayPoint point: points) {
            viaLatLngs.add(new LatLng(point.pointLatLng.latitude, point.pointLatLng.longitude));
        }
        return viaLatLngs;
    }

    /**
     * Adds start and end markers with their bubbles, then the car and way-point markers.
     */
    @Override
    public void setEndLatLng(LatLng endLatLng) {
        // 起点marker res
        final int startResId = R.drawable.nav_start_marker_icon;
        // 终点marker res
        final int endResId = R.drawable.nav_end_marker_icon;
        // Without a map view nothing is drawn and markerOverlay stays null.
        if (view.getMapView() == null) {
            return;
        }

        // Only the first successful call builds the overlay, so a later endLatLng argument does
        // not move the end marker; later calls only refresh the car and way-point markers.
        if (markerOverlay == null) {
            markerOverlay = new StartEndMarkerOverlay(view.getMapView());
            MarkerData params = new MarkerData(getStartLatLng(), startResId, endLatLng, endResId);
            markerOverlay.updateMarkers(params);
            markerOverlay.showStartBubble(view.getMainView().getPlayOrderStartView(), null);
            markerOverlay.showEndBubble(view.getMainView().getPlayOrderEndView(), null);
        }
        // 获取车的位置
        DIDILocation location = DIDILocationManager.getInstance(appContext).getLastKnownLocation();
        // The car marker uses the device's last known fix and bearing, not the order start.
        if (location != null && markerManager != null) {
            markerManager.showCarMarker(new LatLng(location.getLatitude(), location.getLongitude()),
                    location.getBearing(), 95);
        }
        if (markerManager != null) {
            markerManager.refreshRouteMarkers(buildMarkers());
        }
    }

    @Override
    public int getMapMode() {
        // Reads orderInfo without a null check, so this depends on onStart having run; night mode
        // gives 12, otherwise 0.
        boolean nightMode = orderInfo.isNightMode();
        MapRouterLog.logInfo(TAG7, "dayNightMode=" + nightMode);
        return nightMode ? 12 : 0;
    }

    @Override
    public LatLng getEndLatLng() {
        // An end point is treated as absent when it or its position is null, or when both
        // coordinates are exactly 0.0; for example 0.0,0.0 gives null, but 0.0,116.3 is kept.
        if (orderInfo.getEndPoint() != null && orderInfo.getEndPoint().position != null
                && !(orderInfo.getEndPoint().position.latitude == 0.0
                && orderInfo.getEndPoint().position.longitude == 0.0)) {
            return toLatLng(orderInfo.getEndPoint());
        }
        return null;
    }

    @Override
    public NaviPoi getEndPoi() {
        // Uses the same absence rule as getEndLatLng, so the LatLng and the NaviPoi are either
        // both present or both null.
        if (orderInfo.getEndPoint() != null && orderInfo.getEndPoint().position != null
                && !(orderInfo.getEndPoint().position.latitude == 0.0
                && orderInfo.getEndPoint().position.longitude == 0.0)) {
            return toNaviPoi(orderInfo.getEndPoint());
        }
        return null;
    }

    /**
     * Deliberately empty; bottom margin changes arrive through the EventBus handlers below.
     */
    @Override
    public void setTopMargin(int topMargin) {
    }

    @Override
    public void setBottomMargin(int bottomMargin) {
    }

    @Override
    public void onStop() {
        super.onStop();
        MapRouterLog.logInfo(TAG7, "onStop()");
        // The check stops onStop from unregistering a subscriber that was never registered, for
        // example when onStart did not run or onStop is called twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Turns each way point into a route request item with its position, UID, name and choose flag;
     * returns null when there are none.
     */
    @Override
    public List<DriverRouteParamReq.RouteParamItem> getWayPointParams() {
        if (orderInfo == null) {
            return null;
        }
        List<WayPoint> points = orderInfo.getWayPoints();
        if(points == null || points.size() <= 0) {
            return null;
        }
        List<DriverRouteParamReq.RouteParamItem> routeParamItemList = new ArrayList<>();
        for (WayPoint point : points) {
            DriverRouteParamReq.RouteParamItem paramItem = new DriverRouteParamReq.RouteParamItem();
            paramItem.point = convertLatLng(point.pointLatLng);
            paramItem.UID = point.pointUID;
            paramItem.Name = point.pointName;
            paramItem.ChooseFlag = point.pointChooseFlag;
            routeParamItemList.add(paramItem);
        }
        return routeParamItemList;
    }

    @Override
    public LatLng getCurrentLatLng() {
        // The current position reported to the base class is the order start, not the device
        // location.
        return getStartLatLng();
    }

    @Override
    public NaviPoi getStartPoi() {
        return getStartNaviPoi();
    }

    @Override
    public MapContract.Requester getRequester() {
        if (requester == null) {
            // The adapter is captured when the wrapper is first made, so the cached wrapper keeps
            // whichever adapter existed at that moment.
            requester = new DeviceWrapper(navigationAdapter);
        }
        return requester;
    }

    /**
     * 地图加载完成，展示起点终点marker并创建导航
     */
    @Override
    public void onMapReady2(DidiMap map) {
        // Stays empty when there is no route info or session.
        String sessionId = "";
        if (routeInfo != null && routeInfo.getSessionInfo() != null) {
            sessionId = routeInfo.getSessionInfo().getSessionId();
        }

        // Markers are placed before refreshOverlays so that the camera fit includes them.
        setEndLatLng(getEndLatLng());

        refreshOverlays();

        // Navigation starts with auto navigation and the guide-point, residential yaw, accident
        // bubble and enlarged-map features turned off.
        f8.NaviParams naviParams = new f8.NaviParams.Builder()
                .autoNav(false)
                .thirdPartyNaviType(getThirdPartyNaviType())
                .naviMode(naviMode)
                .routeSource(routeSource)
                .sessionId(sessionId)
                .driverTraceId("")
                .dispatchType("")
                .passengerTraceId("")
                .source(NavSource.DRAW.getValue())
                .routeToken(NavParams.getInstance().getRouteTokenValue()).guidePointEnable(false)
                .yawResidentialEnable(false).newAccidentBubbleEnable(false).newVecEnlargeMapEnable(false)
                .build();
        // Must come before getRequester, because a new DeviceWrapper receives navigationAdapter at
        // construction.
        navigationAdapter = new NavigationAdapter(appContext, map, naviParams);

        routeRequester = getRequester();

        refreshRoute();

        // With the toggle on and an end point present, markers are refreshed and the camera is
        // fitted again; since markerOverlay already exists, only the car and way-point markers
        // change.
        if(NavToggleUtils.getInstance().isPlayOrderEnabled()) {
            if(getEndPoi() != null) {
                MapRouterLog.logInfo(TAG7, "add Marker before request");
                setEndLatLng(getEndLatLng());
                refreshOverlays();
            }
        }
    }

    /**
     * 因为地图缩放是和bottomMargin(即订单卡片距底部高度)关联的，所以这里监听bottomMargin变化，重新缩放地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderBottomChangeEvent(PlayOrderBottomChangeEvent event) {
        // Runs on the main thread; a new card height changes bottomMargin, which the camera fit
        // uses as its bottom padding.
        if (event != null) {
            bottomMargin = event.getBottomMargin();
            MapRouterLog.logInfo(TAG7, "onPlayOrderBottomChangeEvent bottomMargin="+bottomMargin);
            refreshOverlays();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderMapBottomMarginChangedEvent(PlayOrderMapBottomMarginEvent event) {
        // Like the bottom-change event, but it also replaces the left and top padding before
        // refitting.
        if (event != null) {
            bottomMargin = event.getBottomMargin();
            paddingLeft = event.getPaddingLeft();
            paddingTop = event.getPaddingTop();
            refreshOverlays();
        }
    }

    @Override
    public void onStart(RouteParam routeParam) {
        // Throws ClassCastException if the caller passes a RouteParam that is not a
        // PlayOrderParam.
        orderInfo = (PlayOrderParam)routeParam;
        // hide_dest_name_control 为 1 时隐藏终点名称
        String mapCustomConfig = orderInfo.getMapCustomConfig();
        if (!TextUtils.isEmpty(mapCustomConfig)) {
            try {
                JSONObject config = new JSONObject(mapCustomConfig);
                // For example {"hide_dest_name_control":1} sets hideDestName to true; a missing
                // key or bad JSON throws JSONException, which is only logged, and hideDestName
                // keeps its previous value.
                hideDestName = (config.getInt("hide_dest_name_control") == 1);
            } catch (JSONException e) {
                MapRouterLog.logInfo(TAG7, "mapCustomConfig exception:" + e);
            }
        }
        MapRouterLog.logInfo(TAG7, "onStart(), hideDestName = " + hideDestName);

        if (view != null && view instanceof PlayOrderView && NavToggleUtils.getInstance().isPlayOrderEnabled()) {
            MainView mainView = ((PlayOrderView) view).getMainView();
            if (mainView != null) {
                int margin = mainView.getPlayOrderBottomMargin();
                // Only a positive margin from the main view overrides the constructor values; then
                // right, left and top padding all become 50 pixels.
                if (margin > 0) {
                    bottomMargin = margin;
                    paddingRight = paddingLeft = paddingTop = 50;
                    MapRouterLog.logInfo(TAG7, "play order with bottom margin =" + bottomMargin);
                }
            }
        }

        // Called only after orderInfo, hideDestName and the margins have been set.
        super.onStart(routeParam);

        // Registering here pairs with the guarded unregister in onStop.
        EventBus.getDefault().register(this);
        MapRouterLog.logInfo(TAG7, "onStart()");
    }

    @Override
    public void setMapGestureActive(boolean isActive) {
    }

    @Override
    public void refreshOverlays() {
        // Without a map there is nothing to move, so the camera stays where it is.
        if (map == null) {
            return;
        }

        // Markers that must stay fully visible are passed separately from the plain points.
        List<MapElement> overlays = new ArrayList<>();

        // 起点，司机车辆标识
        if (markerManager != null) {
            if (markerManager.getStartMarker() != null) {
                overlays.add(markerManager.getStartMarker());
            }
            if (markerManager.getCarMarker() != null) {
                overlays.add(markerManager.getCarMarker());
            }
            if (markerManager.getSelfDrivingStartMarker() != null) {
                overlays.add(markerManager.getSelfDrivingStartMarker());
            }
        }

        if (markerOverlay != null) {
            // 起点终点Marker
            if (markerOverlay.getStartMarker() != null) {
                overlays.add(markerOverlay.getStartMarker());
            }
            if (markerOverlay.getStartBubble() != null) {
                overlays.add(markerOverlay.getStartBubble().getMarker());
            }
            if (markerOverlay.getEndMarker() != null) {
                overlays.add(markerOverlay.getEndMarker());
            }
            if (markerOverlay.getEndBubble() != null) {
                overlays.add(markerOverlay.getEndBubble().getMarker());
            }
        }

        // 路线，终点marker
        List<LatLng> latLngList = new ArrayList<>();
        // Once a route exists, the fit covers the route points, the order start and the device's
        // last fix, which is cached in lastLocation after the first lookup. Before a route exists,
        // it covers the start, the end and any way points.
        if (routePoints != null && routePoints.size() > 0) {
            latLngList.addAll(routePoints);
            latLngList.add(getStartLatLng());
            if (lastLocation == null) {
                lastLocation = DIDILocationManager.getInstance(appContext).getLastKnownLocation();
            }
            if (lastLocation != null) {
                latLngList.add(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }
        } else {
            latLngList.add(getCurrentLatLng());
            latLngList.add(getEndLatLng());
            List<LatLng> viaLatLngs = getViaLatLngs();
            if (viaLatLngs != null) {
                latLngList.addAll(viaLatLngs);
            }
        }
        // The right and bottom padding get bufferPx added; for example, with bottomMargin 300 and
        // bufferPx 30, the bottom padding is 330.
        CameraPosition cameraPosition = map.calculateZoomToSpanLevel(overlays,
                latLngList,
                paddingLeft,
                paddingTop,
                paddingRight + bufferPx,
                bottomMargin + bufferPx);
        // A null result leaves the camera unchanged.
        if (cameraPosition != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }
}
