/*
 * Drives a navigation view, obtained from a factory in the constructor, for a passenger-side map.
 * setRouteData decodes a route response into points, traffic spans and light positions, has the
 * view parse them, and showNaviOverlay draws the result. Location updates either go to the view's
 * own navigation or place the car marker directly, and each path may ask for an automatic zoom.
 * Settings are cached in fields so addNaviOverlay can replay them when the overlay is created
 * lazily. A Handler and a gesture listener hold back the auto-zoom until a gesture has ended, and
 * setMapView must run before anything is drawn or zoomed.
 */
package y4;

import android.content.Context;
import android.os.Handler;

import ca.LocationInfo2;
import ca.RouteDetails;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RouteSegment;
import com.didi.map.sdk.proto.passenger.DiffGeoPoints;
import com.didi.map.sdk.proto.passenger.DoublePoint;
import com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.passenger.RouteFeature;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficLighInfo;
import com.didi.navi.outer.json.TrafficData;

import f7.RouteData;
import f7.RouteTrafficItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassengerNavigationer {
    /**
     * Vertical screen-center proportion that startNavigation applies in 3D mode, against
     * CENTER_Y_2D for 2D; the horizontal proportion is always 0.5.
     */
    public static final float CENTER_Y_3D = 0.75f;
    public static final float CENTER_Y_2D = 0.5f;
    /**
     * stopNavigation passes this and HALF_PROPORTION_2 to put the map center back at the middle of
     * the screen.
     */
    public static final float HALF_PROPORTION_1 = 0.5f;
    public static final float HALF_PROPORTION_2 = 0.5f;
    public static final float HALF_PROPORTION_3 = 0.5f;

    public Context context = null;
    public MapView mapView = null;
    public f7.NaviView naviView = null;
    public RouteDetails routeDetails = null;
    /**
     * Fallback car position for when no route has been parsed; in showNaviOverlay it wins over
     * lastLocation and is shown with direction 0.
     */
    public LatLng orderStartPosition;
    /**
     * Last location placed by hand while the view was not handling it; set to null once a GPS fix
     * goes to the view during navigation, so showNaviOverlay cannot fall back to a stale point.
     */
    public LocationInfo2 lastLocation;
    public ArrayList<LatLng> gpsPoints = null;
    /**
     * This field and the ones down to navOverlayVisible cache settings so addNaviOverlay can
     * reapply them to a newly created overlay.
     */
    public int carIconIndex;
    public BitmapDescriptor2 carBitmap;
    public boolean carSmooth = false;
    public boolean useDefaultRes = true;
    public boolean navOverlayVisible = true;

    /**
     * Created with the no-argument constructor, so it posts zoomRunnable to the looper of the
     * thread that builds this object.
     */
    public Handler handler = new Handler();

    /**
     * Saved so addNaviOverlay can reapply them; they are only sent to a new overlay once
     * marginsSet is true.
     */
    public int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
    public boolean markerOverlayVisible = false;
    public boolean marginsSet = false;
    public int navigationMode = 0;
    public int lineWidth = 0;

    /**
     * Read once, when the object is built, from the global map mode; later changes to that mode do
     * not reach is3D, startNavigation or addNaviOverlay.
     */
    public boolean is3D = ((ca.NaviMapConfig.curNaviMapMODE == 1) ? true : false);
    /**
     * When false, showNaviOverlay only hands the route to the view, with no overlay creation,
     * drawing or zoom.
     */
    public boolean overlayEnabled = true;

    public ca.NaviLogListener logListener = null;
    /**
     * These lists are the last ones given to zoomToRoute or setRouteLists; redrawRoute,
     * shouldZoomToRoute and the forced zoom reuse them.
     */
    public List<LatLng> routePoints = null;
    public List<RouteSegment> routeSegments = null;
    public boolean autoZoomEnabled = true;
    /**
     * Registered with the view in the constructor, so later setOrderId calls reach the view
     * without registering it again.
     */
    public OrderParams orderParams = new OrderParams();

    public PassengerNavigationer(Context context) {
        this.context = context;

        // Both global initializers get the application context rather than the caller's context;
        // every method below assumes naviView was set here.
        ContextInitializer.init(context.getApplicationContext());
        ca.GlobalContext.context = context.getApplicationContext();

        naviView = aa.NaviViewFactory.findGuideProvider(this.context);
        naviView.setBundleProvider(orderParams);
    }

    public long getNaviTime() {
        return naviView.getNaviTime();
    }

    /**
     * Bundle provider whose only content is the current order id.
     */
    public static class OrderParams implements aa.BundleProvider {
        /**
         * volatile, so a write made by setOrderId is visible to any thread that later calls
         * getBundle.
         */
        public volatile String orderId = "";

        @Override
        public HashMap<String, Object> getBundle() {
            // A new map on each call, holding a single "order_id" entry, which is an empty string
            // until an id is set.
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("order_id", orderId);
            return bundle;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    public void setRouteCallback(ca.RouteCallback routeCallback) {
        naviView.setRouteCallback(routeCallback);
    }

    public void setNaviEngine(ca.NaviEngine naviEngine) {
        if (naviView != null) {
            naviView.setNaviEngine(naviEngine);
        }
    }

    public Marker getCarMarker() {
        if (naviView != null) {
            return naviView.getCarMarker();
        }
        return null;
    }

    public void updateTrafficEventData(byte[] data) {
        if (naviView != null) {
            naviView.setTrafficEventData(data);
        }
    }

    public void setNaviTag(String tag) {
        naviView.setTag(tag);
    }

    public boolean setRouteDataWithFocus(MapPassengeOrderRouteRes pdata) {
        // Same as setRouteData with drawing turned on.
        return setRouteData(pdata, true);
    }

    /**
     * Returns false for a null response, null or empty point deltas, lat and lng delta lists of
     * different sizes, or a route the view could not parse; in those cases the previous
     * routeDetails is kept.
     */
    public boolean setRouteData(MapPassengeOrderRouteRes pdata, boolean isDrawRoute) {
        if (pdata == null) {
            return false;
        }
        logDebug("navigationer setRouteData");
        DiffGeoPoints pointsData = pdata.routePoints;
        logDebug("navigationer pointsData:" + (pointsData == null));

        if (pointsData == null) {
            return false;
        }

        if (pointsData.dlats.size() > 0 && (pointsData.dlats.size() == pointsData.dlngs.size())) {
            ArrayList<LatLng> points = new ArrayList<LatLng>();
            double offset_lat = 0;
            double offset_lng = 0;
            // Base coordinates are in units of 1e-5 degree, so a base lat of 3990000 becomes 39.9.
            // With no base, accumulation starts at 0 and no leading point is added.
            DoublePoint base = pointsData.base;
            if (base != null) {
                offset_lat = base.lat;
                offset_lng = pointsData.base.lng;
                LatLng point = new LatLng((double) offset_lat / 100000, (double) offset_lng / 100000);
                points.add(point);
            }
            List<Integer> lats = pointsData.dlats;
            List<Integer> lngs = pointsData.dlngs;
            if ((lats != null) && (lngs != null) && (lats.size() == lngs.size())) {
                int len = pointsData.dlats.size();
                for (int i = 0; i < len; i++) {
                    // Each delta is 1/100 of a base unit, and the deltas add up. For example,
                    // offset 3990000 plus delta 250 gives 3990002.5, which becomes 39.900025
                    // degrees.
                    offset_lat += lats.get(i).intValue() / 100d;
                    offset_lng += lngs.get(i).intValue() / 100d;
                    LatLng point = new LatLng((double) offset_lat / 100000, (double) offset_lng / 100000);
                    points.add(point);

                }
            }
            List<TrafficItem> arrTraffics = pdata.traffic;

            ArrayList<RouteTrafficItem> trafficItems = new ArrayList<RouteTrafficItem>();

            if (arrTraffics != null && !arrTraffics.isEmpty()) {
                for (TrafficItem item : arrTraffics) {
                    RouteTrafficItem trafficItem = new RouteTrafficItem();
                    // startIndex, endIndex and status are copied unchanged, and the end points are
                    // used as plain lat/lng with none of the scaling applied to route points.
                    if (item != null && item.startPoint != null && item.endPoint != null) {
                        trafficItem.status = item.status;
                        trafficItem.startIndex = item.startIndex;
                        trafficItem.endIndex = item.endIndex;
                        // Items missing startPoint or endPoint are skipped by the check above.
                        trafficItem.startPoint = new LatLng(item.startPoint.lat, item.startPoint.lng);
                        trafficItem.endPoint = new LatLng(item.endPoint.lat, item.endPoint.lng);

                        trafficItems.add(trafficItem);
                    }
                }
            }

            RouteFeature rf = pdata.rf;

            ArrayList<LatLng> lights = new ArrayList<LatLng>();
            // The do-while(false) lets break skip the light collection when the response carries
            // no route feature.
            do {
                if (rf == null)
                    break;
                List<TrafficLighInfo> tifiList = rf.trafficLights;
                if (null != tifiList) {
                    for (TrafficLighInfo trafficLighItem : tifiList) {
                        if (null != trafficLighItem && null != trafficLighItem.point) {
                            // Light entries that are null or have no point are dropped.
                            lights.add(new LatLng(trafficLighItem.point.lat, trafficLighItem.point.lng));
                        }
                    }
                }
            } while (false);

            RouteData routeData = new RouteData();
            routeData.points = points;
            // The numeric route id becomes its decimal string; the parse check below treats an
            // empty id as a failure.
            routeData.routeid = Long.toString(pdata.routeId).toString();
            routeData.eta = pdata.eta;
            routeData.traffics = trafficItems;
            // Lights are attached only when the switch is on; otherwise the route data keeps its
            // default light fields.
            if (TrafficLightSwitch.isEnabled()) {
                routeData.lightList = lights;
                routeData.isShowLight = true;
            }
            RouteDetails tmpRouteDetails = naviView.parseRouteData(routeData);
            if (tmpRouteDetails == null || StringUtil.isEmpty(tmpRouteDetails.getRouteId())
                    || tmpRouteDetails.getRoutePoints() == null) {
                logMessage("navigationer setRouteData error return", true);
                logMessage("parseRouteData error, routeid(" + pdata.routeId + "), eta(" + pdata.eta + ")", true);
                return false;
            } else {
                routeDetails = tmpRouteDetails;

                if (isDrawRoute) {
                    // Drawn as a normal, not off-route, display.
                    showNaviOverlay(false);
                }

            }
            return true;
        }
        return false;
    }

    public RouteDetails getRouteDetails() {
        return routeDetails;
    }

    public void setMapView(MapView mapView) {
        naviView.setMapView(mapView);
        this.mapView = mapView;
    }

    /**
     * The overlay is created before the map check, so cached settings reach the view even before a
     * map exists.
     */
    public void showNaviOverlay(boolean offRoute) {

        if (!overlayEnabled) {
            naviView.setRoute(routeDetails, offRoute);
            return;
        }

        if (!naviView.hasOverlay()) {
            logMessage("!passengerController.hasOverlay() is true", true);
            addNaviOverlay();
            // A freshly created overlay gets the cached car bitmap, because setCarMarkerBitmap may
            // have been called before the overlay existed.
            if (carBitmap != null) {
                logMessage("passengerController.setCarMarkerBitmap(mBitmapVehicle)", true);
                naviView.setCarMarkerBitmap(carBitmap);
            }
        }

        if (mapView == null) {
            logMessage("mapview == null ,return", true);
            return;
        }

        // With no route yet, only the car marker is placed, through showDefaultPosition, which
        // leaves it hidden.
        if (routeDetails == null) {
            logMessage("navigationer showNaviOverlay special", true);
            if (orderStartPosition != null) {
                showDefaultPosition(orderStartPosition, 0f);
            } else if (lastLocation != null) {
                showDefaultPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                        lastLocation.getDirection());
            }
            return;
        }

        naviView.setRoute(routeDetails, offRoute);
        // A failure while adding to the map is logged only; the zoom and erase-line steps below
        // still run.
        try {
            naviView.addToMap(mapView.getMap(), offRoute);

        } catch (Exception e) {
            logMessage("navigationer addToMap exception e:" + e.getMessage(), true);
        }
        logMessage("Pnavigationer showNaviOverlay isoffroute=" + offRoute, true);
        // zoomToRoute also cancels any pending delayed zoom.
        zoomToRoute(routePoints, routeSegments);
        naviView.setEraseLine(MapConfig2.BEST_BOUND_SWITCH);
        logMessage("PassengerController history and current routes paints refreshing, IsEraseLine(" + MapConfig2.BEST_BOUND_SWITCH + ")", true);
    }

    public void setTrafficData(TrafficData trafficData) {
        if (naviView != null) {
            naviView.setTrafficData(trafficData);
        }
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    public void removeFromMap() {
        naviView.removeFromMap();
    }

    public void attachToMap(DidiMap map, boolean offRoute) {
        if (naviView != null) {
            naviView.attachToMap(map, offRoute);
        }
    }

    public void zoomToNavi() {
        naviView.zoomToNaviRoute();
    }

    /**
     * In zoom-to-car mode this redraws the route; otherwise it zooms to the remaining route. When
     * force is false, it also needs autoZoomEnabled and either the car to be out of view, the view
     * to report needsZoom, or shouldZoomToRoute to hold.
     */
    public void handleZoomToRoute(boolean force) {
        // Nothing happens until setMapView has provided a map.
        if (mapView == null || mapView.getMap() == null) {
            logDebug("Pnavigationer handleZoomToRoute");
            return;
        }

        // No overlay means nothing to zoom to, so it returns without acting.
        if (!naviView.hasOverlay()) {
            logDebug("Pnavigationer handleZoomToRoute");
            return;
        }

        if (naviView.isZoomToCarMode()) {
            if (force || naviView.isCarOutOfView(getCarPosition()) || naviView.needsZoom()) {
                logDebug("Pnavigationer handleZoomToRoute zoomToCar");
                if (force) {
                    redrawRoute();
                } else if (autoZoomEnabled) {
                    redrawRoute();
                }
            }
        } else {
            if (force || shouldZoomToRoute()) {
                logDebug("Pnavigationer handleZoomToRoute will zoomToRoute");
                if (force) {
                    zoomToRoute(routePoints, routeSegments);
                } else if (autoZoomEnabled) {
                    zoomToRoute(routePoints, routeSegments);
                }
            }
        }
    }

    public long lastGestureTime = 0;
    /**
     * Posted by onGestureEnd after the configured delay and runs a forced zoom, which ignores
     * autoZoomEnabled.
     */
    public Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            logDebug("Pnavigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
            handleZoomToRoute(true);
        }
    };

    /**
     * Runs only when the best-bound switch is on. It skips the unforced zoom during the delay plus
     * one second after the last gesture: with a delay of 2000 ms and a gesture that ended 2500 ms
     * ago, 2500 <= 3000, so it returns and the posted runnable handles the zoom.
     */
    public final void scheduleZoomToRoute() {
        if (!MapConfig2.BEST_BOUND_SWITCH) {
            return;
        }
        // Skip the automatic zoom while a gesture has only just ended
        if (System.currentTimeMillis() - lastGestureTime <= MapConfig2.ZOOM_AMIN_START_DELAY_AFTERGESTURE + 1000) {
            logDebug("Pnavigationer handleZoomToRoute2");
            return;
        }

        handleZoomToRoute(false);
    }

    /**
     * Cancels any pending delayed zoom so it does not run again right after this one, and stores
     * the lists for later redraws and length checks.
     */
    public void zoomToRoute(List<LatLng> routePoints1, List<RouteSegment> routeSegments1) {
        if (handler != null) {
            handler.removeCallbacks(zoomRunnable);
        }
        logDebug("Pnavigationer zoomToLeftNaviRoute");

        this.routePoints = routePoints1;
        this.routeSegments = routeSegments1;
        naviView.zoomToLeftRoute(routePoints1, routeSegments1);
    }

    public void redrawRoute() {
        if (handler != null) {
            handler.removeCallbacks(zoomRunnable);
        }
        // Only the stored route points are passed; the segments are not.
        naviView.drawRoute(routePoints);
    }

    /**
     * Returns quietly when there is no overlay, map or car position; the camera is not moved when
     * the global map mode is 2.
     */
    public void moveToCarPosition() {
        if (!naviView.hasOverlay()) {
            return;
        }
        if (mapView == null) {
            return;
        }
        if (mapView.getMap() == null) {
            return;
        }
        LatLng carPosition = naviView.getCarPosition();
        if (carPosition == null) {
            return;
        }
        if (ca.NaviMapConfig.curNaviMapMODE != 2) {
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(carPosition));
        }
    }

    public void setOrderId(String orderId) {
        if (orderParams != null) {
            orderParams.setOrderId(orderId);
        }
    }

    public int getRouteTime() {
        // -1 means no route has been parsed yet.
        return routeDetails != null ? routeDetails.getTime() : -1;
    }

    public void setOrderStartPosition(LatLng point) {
        logMessage("navigationer setOrderStartPosition, position =" + (point != null ? point.toString() : "point = null"), true);
        orderStartPosition = point;

        // The marker is only placed now when an overlay already exists, no route is loaded and a
        // map is set; otherwise showNaviOverlay uses the stored position later.
        if (naviView.hasOverlay() && routeDetails == null && mapView != null && orderStartPosition != null) {
            showDefaultPosition(point, 0);
        }
    }

    public void setRouteLists(List<LatLng> routePoints1, List<RouteSegment> routeSegments1) {
        routePoints = routePoints1;
        routeSegments = routeSegments1;
    }

    public final void showDefaultPosition(LatLng point, float direction) {
        // Passing force as false leaves the marker hidden after it is placed.
        updateCarPosition(point, direction, false);
    }

    /**
     * Requires mapView to be set when no car marker exists yet. The marker's visibility is set to
     * force after either branch, so location updates show it and default positions hide it.
     */
    public final void updateCarPosition(LatLng point, float direction, boolean force) {
        Marker mker = naviView.getCarMarker();
        if (mker == null) {
            logMessage("navigationer showDefaultPosition1," + "position =" + (point != null ? point.toString() : " null "), true);
            naviView.showDefaultPosition(mapView.getMap(), point, direction);
        } else {
            logMessage("navigationer updateDefaultPosition2," + "position =" + (point != null ? point.toString() : " null "), true);
            naviView.updateDefaultPosition(point, direction);
        }
        Marker marker = naviView.getCarMarker();
        if (marker != null) {
            marker.setVisible(force);
        }
    }

    public void onResume() {
        if (naviView != null) {
            naviView.onResume();
        }
    }

    public void resetNavi() {
        if (naviView != null) {
            naviView.resetNavi();
        }
    }

    public void destroy() {
        // Order matters: the route leaves the map, navigation stops and the map center is reset,
        // then the view is cleared.
        removeFromMap();
        stopNavigation();
        clearNaviView();
    }

    public void clearNaviView() {
        if (naviView != null) {
            naviView.clear();
        }
    }

    /**
     * Three cases: outside navigation the marker is placed by hand, during navigation a GPS fix
     * goes to the view, and a non-GPS fix is placed by hand as well. An auto-zoom is requested in
     * every case except a null location or, outside navigation, a missing map.
     */
    public void onLocationChanged(LocationInfo2 location, int errorcode, String errormsg) {
        if (location == null) {
            logMessage("--DidiPassengerNavigationer-onLocationChanged1--location == null," + "just return", true);
            return;
        }
        if (!naviView.isNavigation()) {

            // The overlay is made sure to exist first, so updateCarPosition has a view layer to
            // draw on.
            addNaviOverlay();
            if (mapView != null) {
                logMessage("--DidiPassengerNavigationer-onLocationChanged2-isNavigation() is false", true);
                lastLocation = location;
                updateCarPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                        location.getDirection(), true);
                scheduleZoomToRoute();
            }
        } else {
            if (location.isFromGps()) {
                if (naviView != null) {
                    naviView.hideRoute();
                    logMessage("--DidiPassengerNavigationer-onLocationChanged3--location.isFromGps()" + " is true--", true);
                    naviView.onLocationChanged(location, errorcode, errormsg);
                }
                scheduleZoomToRoute();
                // Cleared so showNaviOverlay does not fall back to a location from before the view
                // took over.
                lastLocation = null;
            } else {
                addNaviOverlay();
                if (mapView != null) {
                    lastLocation = location;
                    logMessage("--DidiPassengerNavigationer-onLocationChanged4--", true);
                    updateCarPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                            location.getDirection(), true);
                }
                scheduleZoomToRoute();
            }
        }
    }


    public LatLng getCarPosition() {
        return naviView.getCarPosition();
    }

    public void stopNavigation() {
        logDebug("navigationer stopNavi");

        // The screen center is left alone when the global map mode is 2.
        if (mapView != null && ca.NaviMapConfig.curNaviMapMODE != 2) {
            DidiMap map = mapView.getMap();
            if (map != null) {
                map.setMapScreenCenterProportion(HALF_PROPORTION_1, HALF_PROPORTION_2);
            }

        }
        naviView.stopNavi();
    }

    /**
     * Always returns true. The view is started even when no map is set; in that case only the
     * center proportion step is skipped.
     */
    public boolean startNavigation() {
        logDebug("navigationer startNavi");

        if (mapView != null && mapView.getMap() != null &&
                ca.NaviMapConfig.curNaviMapMODE != 2) {
            if (is3D) {
                logInfo("navigationer startNavi setMapScreenCenterProportion 3d");
                mapView.getMap().setMapScreenCenterProportion(0.5f, CENTER_Y_3D);
            } else {
                logInfo("navigationer startNavi setMapScreenCenterProportion 2d");
                mapView.getMap().setMapScreenCenterProportion(0.5f, CENTER_Y_2D);
            }
        }
        naviView.startNavi();
        return true;
    }

    public void setCarSmooth(boolean boSmoothCar) {
        logDebug("navigationer setCarSmoothEnable boSmoothCar :" + boSmoothCar);
        carSmooth = boSmoothCar;
        naviView.setCarSmoothEnable(carSmooth);
    }

    /**
     * True when the view says a zoom is needed, or when the value it computes from the stored
     * route lists is above 0.5. Without an overlay only the first test can succeed.
     */
    public final boolean shouldZoomToRoute() {
        if (naviView.needsZoom()) {
            return true;
        }
        if (!naviView.hasOverlay()) {
            return false;
        }
        double persent = naviView.calcRouteLength(routePoints, routeSegments);
        return persent > 0.5;
    }

    public void setUseDefaultRes(boolean bodefault) {
        logDebug("navigationer setUseDefaultRes bodefault :" + bodefault);
        // Unchanged values are not forwarded. The field starts true, so a first call with true
        // does nothing.
        if (bodefault == useDefaultRes) {
            return;
        }
        useDefaultRes = bodefault;
        naviView.setUseDefaultRes(useDefaultRes);
    }

    public void setCarIconIndex(int index) {
        carIconIndex = index;
        // Also cached so a later overlay gets it, though addNaviOverlay skips index 0.
        naviView.setCarIconIndex(index);
    }

    public void setCarMarkerBitmap(BitmapDescriptor2 bitmapVehicle) {
        logDebug("navigationer setCarMarkerBitmap");

        carBitmap = bitmapVehicle;
        naviView.setCarMarkerBitmap(bitmapVehicle);
    }

    /**
     * Stricter than getRouteStartPoint: it also rejects a route whose id is empty.
     */
    public LatLng getRouteFirstPoint() {
        if (routeDetails == null || StringUtil.isEmpty(routeDetails.getRouteId())
                || routeDetails.getRoutePoints() == null) {
            logDebug("navigationer getRouteFirstPoint return error 1");
            return null;
        }
        List<LatLng> points = routeDetails.getRoutePoints();
        if (points == null || points.size() == 0) {
            logDebug("navigationer getRouteFirstPoint return error 2");
            return null;
        }
        return points.get(0);
    }

    public LatLng getRouteDestPoint() {
        if (routeDetails == null || routeDetails.getRoutePoints() == null
                || routeDetails.getRoutePoints().size() <= 0) {
            logDebug("navigationer getRouteDestPoint error");
            return null;
        }
        // The destination is the last decoded route point.
        LatLng destPoint = routeDetails.getRoutePoints().get(routeDetails.getRoutePoints().size() - 1);
        return destPoint;
    }

    public LatLng getRouteStartPoint() {
        if (routeDetails == null || routeDetails.getRoutePoints() == null
                || routeDetails.getRoutePoints().size() <= 0) {
            logDebug("navigationer getRouteStartPoint error");
            return null;
        }
        LatLng destPoint = routeDetails.getRoutePoints().get(0);
        return destPoint;
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }

    /**
     * Returns early if an overlay exists, so calling it many times creates only one. A new overlay
     * gets every cached setting, the car icon only when the index is not 0, and margins only after
     * they have been set.
     */
    public final void addNaviOverlay() {
        if (naviView.hasOverlay()) {
            logMessage("--DidiPassengerNavigationer-addNaviOverlay1--hasOverlay is true," + "just return", true);
            return;
        }
        logMessage("--DidiPassengerNavigationer-addNaviOverlay2--", true);
        naviView.createOverlay();
        naviView.setNavOverlayVisible(navOverlayVisible);
        naviView.setCarSmoothEnable(carSmooth);
        naviView.setUseDefaultRes(useDefaultRes);
        naviView.setMarkerOvelayVisible(markerOverlayVisible);
        naviView.enableOverlay(true);
        if (carIconIndex != 0) {
            naviView.setCarIconIndex(carIconIndex);
        }
        naviView.set3D(is3D);
        if (marginsSet) {
            naviView.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    public void setMarkerOverlayVisible(boolean packPointOverlayVisible) {
        markerOverlayVisible = packPointOverlayVisible;
        naviView.setMarkerOvelayVisible(markerOverlayVisible);
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        // Once set, this stays true, so every later overlay gets the latest margins.
        marginsSet = true;
        naviView.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        naviView.setNavigationLineWidth(lineWidth);
    }

    /**
     * Needs setMapView to have been called, because mapView is used without a null check.
     */
    public void removeGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.removeMapGestureListener(gestureListener);
        }
    }

    public void addGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.addMapGestureListener(gestureListener);
        }
    }

    /**
     * Only onUp does anything: it marks the end of a gesture, which holds back and reschedules the
     * auto-zoom.
     */
    public MapGestureListener gestureListener = new MapGestureListener() {

        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {

        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            onGestureEnd();
            return false;
        }

        // Records the time that scheduleZoomToRoute checks against, then posts zoomRunnable again
        // after the configured delay; if the delay is not positive or the switch is off, it only
        // cancels a pending zoom.
        public final void onGestureEnd() {
            lastGestureTime = System.currentTimeMillis();
            if (MapConfig2.ZOOM_AMIN_START_DELAY_AFTERGESTURE > 0 && MapConfig2.BEST_BOUND_SWITCH) {
                if (handler != null) {
                    handler.removeCallbacks(zoomRunnable);
                    handler.postDelayed(zoomRunnable, MapConfig2.ZOOM_AMIN_START_DELAY_AFTERGESTURE);
                }
            } else {
                if (handler != null) {
                    handler.removeCallbacks(zoomRunnable);
                }
            }
        }
    };

    /**
     * log debug
     *
     * @param msg message
     */
    public void logDebug(String msg) {
        // Uses the same level 1 as logMessage, but is never passed to the uploader.
        logMessage(msg, false);
    }

    /**
     * log info
     *
     * @param msg message
     */
    public void logInfo(String msg) {
        log(2, msg);
    }

    /**
     * log messsage
     *
     * @param msg  message
     * @param flag true to also pass the message to the log uploader
     */
    public void logMessage(String msg, boolean flag) {
        // The uploader still gets the message when no log listener is set.
        log(1, msg);
        if (flag) {
            z4.LogUploader.logToLogger(msg);
        }
    }

    /**
     * log
     *
     * @param level level
     * @param msg   message
     */
    public void log(int level, String msg) {
        // Without a listener this level-based log is dropped.
        if (logListener != null) {
            logListener.onLog(level, msg);
        }
    }

    public void setNavigationMode(int mode) {
        navigationMode = mode;
        naviView.setNavigationMode(mode);
    }

    public void setLogListener(ca.NaviLogListener listener) {
        this.logListener = listener;
    }

    public void setNavOverlayVisible(boolean bovisible) {
        logDebug("navigationer setNavOverlayVisible visible:" + bovisible);

        // Unchanged values are not forwarded, matching setUseDefaultRes.
        if (bovisible == navOverlayVisible) {
            return;
        }
        navOverlayVisible = bovisible;
        naviView.setNavOverlayVisible(navOverlayVisible);
    }
}
