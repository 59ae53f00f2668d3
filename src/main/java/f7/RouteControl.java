/*
 * Declares the route controller's operations as one interface with two nested callback types and
 * no state of its own. Callers hand it listeners, a map or map view, options, way points and
 * traffic data through setters. They then drive it with the route calculation, navigation and
 * simulation start and stop calls, and read progress back through the getters. The interface fixes
 * no call order; any needed order, such as binding a map before drawing, depends on the
 * implementation.
 */
package f7;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteStyle;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;

import java.util.List;

import ca.DidiOrder;
import ca.LocationInfo2;
import ca.LocationProvider;
import ca.RouteDetails;
import ca.TrafficPushListener;
import ca.TtsListener;
import g7.NaviListener;
import g7.ResultCallback;
import g7.RouteListener;
import g7.RouteSourceListener;

/**
 * The driver's route control: plans and reroutes the route, runs navigation on it, draws the
 * route and the car on the map and reports guidance and route events to its listeners.
 */
public interface RouteControl {
    /** Told when a planned or rerouted route becomes the current one. */
    interface RouteChangeListener {
        /**
         * The boolean says which mode the update belongs to, and the route details come with it.
         */
        void onRouteUpdated(boolean naviMode, RouteDetails route);
    }

    /** Handed along with a route line update. */
    interface RouteCalcCallback {
    }

    /**
     * Returns a boolean flag and takes no arguments.
     */
    boolean IsMandatoryLocalNav();
    void setRouteOptions(boolean z, boolean followCar);
    void arriveDestination();
    /**
     * This is one of two calculateRoute overloads; the other takes an int mode. Both report their
     * result as a boolean.
     */
    boolean calculateRoute();
    boolean forcePassNext();
    void setNaviListener(NaviListener naviListener);
    CarMarker getCarMarker();
    LatLng getCarPosition();
    RouteDetails getCurrentRoute();
    int getNaviBarHight();
    long getNaviDestinationId();
    int getRecentlyPassedIndex();
    /**
     * getRemainTime takes no arguments and returns a long. getRemainingDistance and
     * getRemainingTime below each take a way point index and return an int.
     */
    long getRemainTime();
    int getRemainingDistance(int wayPointIndex);
    int getRemainingTime(int wayPointIndex);
    String getVersion();
    void setPendingRandomDelay(int delay);
    void setCarVisible(boolean visible);
    void applyCarBitmap(BitmapDescriptor2 bitmapDescriptor2);
    boolean isCarVisible();
    void hideRoute();
    void setDidiOrder(DidiOrder didiOrder);
    void setDriverPhone(String phone);
    void attachToMap(DidiMap didiMap, boolean zoomToRoute);
    void bindMapView(MapView mapView);
    void setRoute(RouteDetails routeDetails, boolean isOffRoute);
    void drawRoute(List<LatLng> points);
    boolean isOverlayReady();
    void resetRoute();
    void resetNavi();
    void setNaviBarVisible(boolean visible);
    /**
     * calcRouteLength and getRouteDistance return a float computed from a point list.
     * calcRouteDistance and startRouteCalc also take the styles list and a way point index.
     */
    float calcRouteLength(List<LatLng> points, List<RouteStyle> styles);
    void createOverlay();
    void setOverlayRedraw(boolean redraw);
    boolean hasOverlay();
    void clearPassPoints();
    void setOverlayFlag(boolean flag);
    void setRouteChangeListener(RouteControl.RouteChangeListener routeChangeListener);
    void zoomToRoute(List<LatLng> points);
    boolean isRouteReady();
    void setRerouteListener(LocationProvider locationProvider);
    void setNaviMute(boolean mute);
    void setOverlayPosition(DidiMap didiMap, LatLng position, float direction);
    void clearRoute();
    boolean containsPoint(LatLng latLng);
    float getRouteDistance(List<LatLng> points);
    void setRouteListener(RouteListener routeListener);
    void setNaviBarFlag(boolean flag);
    void setCarIconIndex(int index);
    long getNaviId();
    void setOverlayMargin(int left, int top);
    boolean isMultiRoute();
    void setRouteSource(RouteSourceListener routeSourceListener);
    float calcRouteDistance(List<LatLng> points, List<RouteStyle> styles, int wayPointIndex);
    boolean isRerouting();
    void setMaxRetry(int maxRetry);
    void setTrafficListener(ResultCallback resultCallback);
    /**
     * The RouteCalcCallback passed here declares no methods, so it carries no results through this
     * interface.
     */
    void startRouteCalc(List<LatLng> points, List<RouteStyle> styles, int wayPointIndex, RouteControl.RouteCalcCallback routeCalcCallback);
    /**
     * onLocationChanged and onStatusUpdate have the shape of location callbacks. The first takes a
     * location with an int error code and a reason string; the second takes a name, an int status
     * and a description. Whatever feeds the controller locations calls them.
     */
    void onLocationChanged(LocationInfo2 locationInfo2, int errorCode, String reason);
    void onStatusUpdate(String name, int status, String description);
    void removeFromMap();
    void set3D(boolean enabled);
    void setAutoChooseNaviRoute(boolean autoChoose);
    void setBusUserPoints(List<LatLng> points);
    void setCarMarkerBitmap(BitmapDescriptor2 bitmapDescriptor2);
    void setCarMarkerZIndex(float zIndex);
    void setCrossingEnlargePictureEnable(boolean enable);
    void setDestinationPosition(LatLng latLng);
    void setElectriEyesPictureEnable(boolean enable);
    void setKeDaXunFei(boolean use);
    void setMapView(MapView mapView);
    void setMarkerOvelayVisible(boolean visible);
    void setMultipleRoutes(boolean multiple);
    void setNavigationLineMargin(int left, int top, int right, int bottom);
    void setNavigationLineWidth(int width);
    void setOffRouteEnable(boolean enable);
    boolean setPassPointNavMode(int mode);
    void setRouteDownloader(RouteDownloader routeDownloader);
    void setStartPosition(LocationInfo2 locationInfo2);
    /**
     * setTestData and setTrafficDataForPush take raw byte arrays, while setTrafficData takes a
     * parsed TrafficData object.
     */
    void setTestData(byte[] data);
    void setTrafficData(TrafficData trafficData);
    void setTrafficDataForPush(byte[] data);
    void setTrafficForPushListener(TrafficPushListener trafficPushListener);
    void setTtsListener(TtsListener ttsListener);
    void setUseDefaultRes(boolean useDefault);
    void setVehicle(String vehicle);
    void setWayPoints(List<LatLng> wayPoints);
    void simulateNavi();
    void startNavi();
    void stopCalcuteRouteTask();
    void stopNavi();
    void stopSimulateNavi();
    void updateDefaultPosition(LatLng position, float direction);
    /**
     * zoomToLeftRoute has two overloads; the longer one adds a way point index, like
     * calcRouteDistance.
     */
    void zoomToLeftRoute(List<LatLng> points, List<RouteStyle> styles);
    void zoomToNaviRoute();
    void zoomToLeftRoute(List<LatLng> points, List<RouteStyle> styles, int wayPointIndex);
    boolean calculateRoute(int mode);
}
