/*
 * Shows an order's route on a map: the order comes in through onStart, and once the map is ready
 * the presenter places start, end, car, way-point, drop-off and pass markers, then fits the camera
 * around them. After that it builds navigation parameters, creates the navigation adapter and its
 * route requester, and asks for a route. When a route arrives, its node descriptors replace the
 * way-point markers. Margin events from EventBus update the padding and re-fit the camera;
 * registration happens in onStart and is removed in onStop. Most lookups read the order field, so
 * onStart must run before the map-ready callback.
 */
package n9;

import a8.SessionTokens;

import android.graphics.Color;

import ca.RouteDetails;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;

import c9.BaseMapPresenter;
import c9.PresenterContract;

import d8.RouteMarkerOptions;

import f8.NavigationParams;

import java.util.ArrayList;
import java.util.List;

import l9.MarkerData;
import l9.StartEndMarkerOverlay;

import n8.DisplayUtils;
import n8.MapRouterLog;
import n8.RouteMarkerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import y8.MapMarginChangedEvent;

public class PlayOrderBusinessPresenter extends BaseMapPresenter implements NaviPageContract.PageListener {


    public static final String TAG8 = "PlayOrderBusinessPresenter";
    /**
     * Start and end marker overlay; it is created only once, on the first setEndLatLng call that
     * finds a map view.
     */
    public StartEndMarkerOverlay routeLineOverlay;
    /**
     * Drop-off and pass-point markers. Each setEndLatLng call that has a marker manager assigns a
     * new list, and refreshOverlays includes these markers when fitting the camera.
     */
    public List<Marker> markers;
    /**
     * The route info passed to onStart, cast to RouteResult; the start, end and way-point lookups
     * read from it.
     */
    public RouteResult order;

    public int paddingLeft;
    public int paddingTop;

    /**
     * Ten dp converted to pixels; refreshOverlays adds it to the right and bottom padding only.
     */
    public final int extraPaddingPx;

    /**
     * Created lazily by getRequester and reused after that.
     */
    public DeviceWrapper deviceWrapper;


    public PlayOrderBusinessPresenter(PresenterContract.Presenter navigationPresenter, String name, int mapType, int bottomPaddingPx, int leftPaddingPx, int topPaddingPx) {
        super(navigationPresenter, name, mapType);
        // paddingBottom is inherited, unlike the left and top fields declared here; paddingRight
        // keeps its inherited value.
        this.paddingBottom = bottomPaddingPx;
        this.paddingLeft = leftPaddingPx;
        this.paddingTop = topPaddingPx;

        extraPaddingPx = DisplayUtils.dpToPxFloat(appContext, 10.0F);
    }


    /**
     * Empty override, so calls to it change nothing in this presenter.
     */
    @Override
    public void setMapGestureActive(boolean active) {
    }



    @Override
    public void customizeRouteOptions(RouteDetails routeDetails, PolylineOptions polylineOptions) {
        super.customizeRouteOptions(routeDetails, polylineOptions);
        polylineOptions.width(6.0F);
        polylineOptions.zIndex(5);
        polylineOptions.color(Color.parseColor("#FF7F00FF"));
    }

    @Override
    public void refreshOverlays() {
        if (didiMap == null) {
            return;
        }
        // Gathers every marker that is present; each one is null-checked, so a missing marker is
        // skipped rather than added.
        List allMarkers = new ArrayList<>();
        if (null != markerManager) {
            if (null != markerManager.getCarMarker()) {
                allMarkers.add(markerManager.getCarMarker());
            }
            if (null != markerManager.getStartMarker()) {
                allMarkers.add(markerManager.getStartMarker());
            }
            if (null != markerManager.getTrafficEventMarker()) {
                allMarkers.add(markerManager.getTrafficEventMarker());
            }

            if (null != markers) {
                allMarkers.addAll(markers);
            }
        }

        if (null != routeLineOverlay) {
            if (null != routeLineOverlay.getStartMarker()) {
                allMarkers.add(routeLineOverlay.getStartMarker());
            }
            if (null != routeLineOverlay.getStartBubble()) {
                allMarkers.add(routeLineOverlay.getStartBubble().getMarker());
            }
            if (null != routeLineOverlay.getEndMarker()) {
                allMarkers.add(routeLineOverlay.getEndMarker());
            }
            if (null != routeLineOverlay.getEndBubble()) {
                allMarkers.add(routeLineOverlay.getEndBubble().getMarker());
            }
        }

        List<LatLng> points = new ArrayList<>();
        // Span the given route points when present, otherwise the start, end and way points
        if (routePoints != null && routePoints.size() > 0) {
            points.addAll(routePoints);
            LatLng startLatLng = getStartLatLng();
            points.add(startLatLng);

            // The last known location is cached in the field, so the location manager is asked
            // only while the field is still null.
            if (lastLocation == null) {
                lastLocation = DIDILocationManager.getInstance(context).getLastLocation();
            }
            if (lastLocation != null) {
                LatLng currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                points.add(currentLatLng);
            }
        } else {
            LatLng currentLatLng = getCurrentLatLng();
            points.add(currentLatLng);

            LatLng endLatLng = getEndLatLng();
            points.add(endLatLng);

            List<LatLng> wayLatLngs = buildWayPointLatLngs();
            if (null != wayLatLngs) {
                points.addAll(wayLatLngs);
            }
        }
        // Only right and bottom get the extra margin. Example: paddingBottom 200 px and
        // extraPaddingPx 30 px give a bottom padding of 230 px.
        CameraPosition position = didiMap.calculateZoomToSpanLevel(allMarkers, points, paddingLeft, paddingTop, paddingRight + extraPaddingPx, paddingBottom + extraPaddingPx);
        if (null != position) {
            didiMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
        }

    }




    /**
     * Returns the order's start point, not the device position.
     */
    @Override
    public LatLng getCurrentLatLng() {
        return getStartLatLng();
    }

    /**
     * Returns null when the end point or its position is missing, or when both coordinates are
     * exactly 0. For example, (0, 0) gives null, while (0, 12.5) is converted.
     */
    @Override
    public LatLng getEndLatLng() {
        RoutePoint endRoutePoint = order.getEndPoint();
        if (null != endRoutePoint) {
            com.didi.common.map.model.LatLng endPosition = endRoutePoint.position;
            if (null != endPosition && !(endPosition.latitude == 0 && endPosition.longitude == 0)) {
                return toLatLng(order.getEndPoint());
            }
        }
        return null;
    }

    private LatLng getStartLatLng() {
        LatLng startLatLng = null;
        if (null != order) {
            startLatLng = toLatLng(order.getStartPoint());
        }
        return startLatLng;
    }

    /**
     * The POI holds only the point, which is the order start.
     */
    @Override
    public NaviPoi getStartPoi() {
        NaviPoi poi = new NaviPoi();
        poi.point = getCurrentLatLng();
        return poi;
    }

    /**
     * Uses the same end-point rules as getEndLatLng but returns a NaviPoi.
     */
    @Override
    public NaviPoi getEndPoi() {
        RoutePoint routePoint = order.getEndPoint();
        if (routePoint != null) {
            com.didi.common.map.model.LatLng latLng2d = routePoint.position;

            if (latLng2d != null && !(latLng2d.latitude == 0 && latLng2d.longitude == 0)) {
                return toNaviPoi(order.getEndPoint());
            }
        }

        return null;
    }




    /**
     * Builds one request item per way point, copying its coordinates, UID, name and choose flag.
     * Returns null, not an empty list, when there is no order or no way points.
     */
    @Override
    public List<DriverRouteParamReq.RouteParamItem> getWayPointParams() {
        if (null != order) {
            List<WayPoint> wayPoints = order.getWayPoints();
            if (null != wayPoints && wayPoints.size() > 0) {
                List<DriverRouteParamReq.RouteParamItem> rpis = new ArrayList<>();
                for (WayPoint wayPoint : wayPoints) {
                    DriverRouteParamReq.RouteParamItem rpi = new DriverRouteParamReq.RouteParamItem();
                    LatLng latLng = toLatLng(wayPoint.pointLatLng);
                    rpi.point = latLng;
                    rpi.UID = wayPoint.pointUID;
                    rpi.Name = wayPoint.pointName;
                    rpi.ChooseFlag = wayPoint.pointChooseFlag;
                    rpis.add(rpi);
                }
                return rpis;
            }
        }
        return null;
    }

    /**
     * Copies the way-point coordinates directly for camera fitting. It returns null in the same
     * cases as getWayPointParams.
     */
    private List<LatLng> buildWayPointLatLngs() {
        if (null != order) {
            List<WayPoint> wayPoints = order.getWayPoints();
            if (null != wayPoints && wayPoints.size() > 0) {
                List<LatLng> result = new ArrayList<>();
                for (WayPoint wayPoint : wayPoints) {
                    LatLng latLng = new LatLng(wayPoint.pointLatLng.latitude, wayPoint.pointLatLng.longitude);
                    result.add(latLng);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Builds one marker option per way point at z-index 99, with the way point's position value as
     * the mode.
     */
    private List<RouteMarkerOptions> buildWayPointMarkers() {
        if (null != order) {
            List<WayPoint> wayPoints = order.getWayPoints();
            if (null != wayPoints && wayPoints.size() > 0) {
                List<RouteMarkerOptions> result = new ArrayList<>();
                for (WayPoint wayPoint : wayPoints) {
                    RouteMarkerOptions options = new RouteMarkerOptions();
                    LatLng latLng = toLatLng(wayPoint.pointLatLng);
                    options.position = latLng;
                    options.zIndex = 99;
                    options.modes = wayPoint.pointPosition;
                    result.add(options);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Does the same as buildWayPointMarkers, but from a computed route's node descriptors, using
     * each descriptor's pass-point index as the mode.
     */
    public final List<RouteMarkerOptions> buildPassWayMarkers(List<NavigationNodeDescriptor> nodeDescriptors) {
        if (null != nodeDescriptors && nodeDescriptors.size() > 0) {
            List<RouteMarkerOptions> result = new ArrayList<>();
            for (NavigationNodeDescriptor descriptor : nodeDescriptors) {
                RouteMarkerOptions options = new RouteMarkerOptions();
                options.position = descriptor.targetPoint;
                options.zIndex = 99;
                options.modes = descriptor.passPointIndex;
                result.add(options);
            }
            return result;
        }
        return null;
    }

    /**
     * Draws markers rather than storing the end point. Because the overlay is built only once, a
     * later call with a different end point does not move the start or end markers.
     */
    @Override
    public void setEndLatLng(LatLng endLatLng) {
        int startIconRes = R.drawable.maprouter_reservation_order_start_marker_icon;
        int endIconRes = R.drawable.maprouter_reservation_order_end_marker_icon;

        if (mapDelegate.getMapView() == null) {
            return;
        }

        if (routeLineOverlay == null) {
            routeLineOverlay = new StartEndMarkerOverlay(mapDelegate.getMapView());
            MarkerData params = new MarkerData(getStartLatLng(), startIconRes, endLatLng, endIconRes);
            routeLineOverlay.updateMarkers(params);
        }


        if (null != markerManager) {
            // The car marker goes at the last location fix with that fix's bearing, at z-index 95.
            // It is skipped when there is no fix.
            DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
            if (null != location) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                markerManager.showCarMarker(latLng, location.getBearing(), 95);
            }
            markerManager.showRouteMarkers(buildWayPointMarkers(), R.drawable.map_router_reservation_order_passway_marker);
            // A new list is created, so markers added by an earlier call are no longer tracked
            // here.
            markers = new ArrayList<>();
            // The drop-off marker is added only when both the point and its position exist, at
            // z-index 90.
            if (order.getDropOffPoint() != null && order.getDropOffPoint().position != null) {
                LatLng dropLatLng = new LatLng(order.getDropOffPoint().position.latitude, order.getDropOffPoint().position.longitude);
                Marker dropMarker = markerManager.addMarker(R.drawable.maprouter_reservation_order_dropby_marker_icon, dropLatLng, 0f, 1.0f, 1.0f, 90);
                markers.add(dropMarker);
            }
            // Pass points without coordinates are skipped.
            if (order.getPassPoints() != null) {
                for (WayPoint wayPoint : order.getPassPoints()) {
                    if (wayPoint.pointLatLng != null) {
                        LatLng latLng = new LatLng(wayPoint.pointLatLng.latitude, wayPoint.pointLatLng.longitude);
                        Marker marker = markerManager.addMarker(R.drawable.map_router_reservation_order_passway_marker, latLng, 0f, 1.0f, 1.0f, 90);
                        markers.add(marker);
                    }
                }
            }
        }
    }

    @Override
    public void onNaviPageSelected(int index) {
    }

    /**
     * The wrapper takes whatever navigationAdapter holds at its first call and keeps it, so it
     * must first be called after the adapter exists.
     */
    @Override
    public PresenterContract.RequesterProvider getRequester() {
        if (null == deviceWrapper) {
            deviceWrapper = new DeviceWrapper(navigationAdapter);
        }
        return deviceWrapper;
    }

    /**
     * The order of steps matters: markers and the camera fit come first, then the adapter is
     * created, then getRequester wraps that adapter, and refreshRoute runs last.
     */
    @Override
    public void onMapReady2(DidiMap map) {

        // Live traffic is turned off on this map.
        map.setTrafficEnabled(false);

        LatLng endLatLng = getEndLatLng();
        setEndLatLng(endLatLng);
        refreshOverlays();

        // Navigation starts automatically with the DRAW source and the current session token. The
        // yaw-residential, accident-bubble and enlarged-map options are turned off, and the order,
        // dispatch and extra fields are empty strings.
        NavigationParams params = new NavigationParams.Builder()
                .dolphin(false)
                .thirdPartyNaviType(getThirdPartyNaviType())
                .heading(heading)
                .routeId(routeId)
                .orderInfo("")
                .dispatchType("")
                .extraData("")
                .source(NavSource.DRAW.getValue())
                .tokenId(SessionTokens.getInstance().getToken())
                .autoStart(true)
                .yawResidentialEnable(false)
                .newAccidentBubbleEnable(false)
                .newVecEnlargeMapEnable(false)
                .build();

        navigationAdapter = new NavigationAdapter(context, map, params);


        routeRequester = getRequester();

        refreshRoute();

    }

    @Override
    public void onNaviPageChanged(int index) {
    }

    /**
     * Runs on the main thread. Each event replaces the bottom, left and top padding, while the
     * right padding stays as it was, and then the camera is re-fitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayOrderMapBottomMarginChangedEvent(MapMarginChangedEvent event) {
        if (null != event) {
            paddingBottom = event.getBottomMargin();
            paddingLeft = event.getLeftMargin();
            paddingTop = event.getTopMargin();
            refreshOverlays();
        }
    }

    /**
     * Once a route is computed, its node descriptors are passed to showRouteMarkers in place of
     * the order's own way points.
     */
    @Override
    public void onRouteReady(RouteDetails routeDetails) {
        if (null != routeDetails && null != routeDetails.getWayPoints()) {
            markerManager.showRouteMarkers(buildPassWayMarkers(routeDetails.getWayPoints()), R.drawable.map_router_reservation_order_passway_marker);
        }
    }

    @Override
    public void onStart(RouteInfo routeInfo) {
        // The order is assigned before super.onStart, so any work the base class does during
        // onStart can already see it.
        this.order = (RouteResult) routeInfo;
        super.onStart(routeInfo);
        MapRouterLog.logException(TAG8, "onStart()");
        // Registering here lets margin events reach onPlayOrderMapBottomMarginChangedEvent. onStop
        // removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MapRouterLog.logException(TAG8, "onStop()");
        // Matches the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
}
