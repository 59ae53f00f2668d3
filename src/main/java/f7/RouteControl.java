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
        void onRouteUpdated(boolean naviMode, RouteDetails route);
    }

    /** Handed along with a route line update. */
    interface RouteCalcCallback {
    }

    boolean IsMandatoryLocalNav();
    void setRouteOptions(boolean z, boolean z2);
    void arriveDestination();
    boolean calculateRoute();
    boolean forcePassNext();
    void setNaviListener(NaviListener naviListener);
    CarMarker getCarMarker();
    LatLng getCarPosition();
    RouteDetails getCurrentRoute();
    int getNaviBarHight();
    long getNaviDestinationId();
    int getRecentlyPassedIndex();
    long getRemainTime();
    int getRemainingDistance(int i);
    int getRemainingTime(int i);
    String getVersion();
    void setPendingRandomDelay(int i);
    void setCarVisible(boolean z);
    void applyCarBitmap(BitmapDescriptor2 bitmapDescriptor2);
    boolean isCarVisible();
    void hideRoute();
    void setDidiOrder(DidiOrder didiOrder);
    void setDriverPhone(String str);
    void attachToMap(DidiMap didiMap, boolean z);
    void bindMapView(MapView mapView);
    void setRoute(RouteDetails routeDetails, boolean z);
    void drawRoute(List<LatLng> list);
    boolean isOverlayReady();
    void resetRoute();
    void resetNavi();
    void setNaviBarVisible(boolean z);
    float calcRouteLength(List<LatLng> list, List<RouteStyle> list2);
    void createOverlay();
    void setOverlayRedraw(boolean z);
    boolean hasOverlay();
    void clearPassPoints();
    void setOverlayFlag(boolean z);
    void setRouteChangeListener(RouteControl.RouteChangeListener routeChangeListener);
    void zoomToRoute(List<LatLng> list);
    boolean isRouteReady();
    void setRerouteListener(LocationProvider locationProvider);
    void setNaviMute(boolean z);
    void setOverlayPosition(DidiMap didiMap, LatLng latLng, float f);
    void clearRoute();
    boolean containsPoint(LatLng latLng);
    float getRouteDistance(List<LatLng> list);
    void setRouteListener(RouteListener routeListener);
    void setNaviBarFlag(boolean z);
    void setCarIconIndex(int i);
    long getNaviId();
    void setOverlayMargin(int i, int i2);
    boolean isMultiRoute();
    void setRouteSource(RouteSourceListener routeSourceListener);
    float calcRouteDistance(List<LatLng> list, List<RouteStyle> list2, int i);
    boolean isRerouting();
    void setMaxRetry(int i);
    void setTrafficListener(ResultCallback resultCallback);
    void startRouteCalc(List<LatLng> list, List<RouteStyle> list2, int i, RouteControl.RouteCalcCallback routeCalcCallback);
    void onLocationChanged(LocationInfo2 locationInfo2, int i, String str);
    void onStatusUpdate(String str, int i, String str2);
    void removeFromMap();
    void set3D(boolean z);
    void setAutoChooseNaviRoute(boolean z);
    void setBusUserPoints(List<LatLng> list);
    void setCarMarkerBitmap(BitmapDescriptor2 bitmapDescriptor2);
    void setCarMarkerZIndex(float f);
    void setCrossingEnlargePictureEnable(boolean z);
    void setDestinationPosition(LatLng latLng);
    void setElectriEyesPictureEnable(boolean z);
    void setKeDaXunFei(boolean z);
    void setMapView(MapView mapView);
    void setMarkerOvelayVisible(boolean z);
    void setMultipleRoutes(boolean z);
    void setNavigationLineMargin(int i, int i2, int i3, int i4);
    void setNavigationLineWidth(int i);
    void setOffRouteEnable(boolean z);
    boolean setPassPointNavMode(int i);
    void setRouteDownloader(RouteDownloader routeDownloader);
    void setStartPosition(LocationInfo2 locationInfo2);
    void setTestData(byte[] bArr);
    void setTrafficData(TrafficData trafficData);
    void setTrafficDataForPush(byte[] bArr);
    void setTrafficForPushListener(TrafficPushListener trafficPushListener);
    void setTtsListener(TtsListener ttsListener);
    void setUseDefaultRes(boolean z);
    void setVehicle(String str);
    void setWayPoints(List<LatLng> list);
    void simulateNavi();
    void startNavi();
    void stopCalcuteRouteTask();
    void stopNavi();
    void stopSimulateNavi();
    void updateDefaultPosition(LatLng latLng, float f);
    void zoomToLeftRoute(List<LatLng> list, List<RouteStyle> list2);
    void zoomToNaviRoute();
    void zoomToLeftRoute(List<LatLng> list, List<RouteStyle> list2, int i);
    boolean calculateRoute(int i);
}
