/*
 * Declares the view side of navigation but implements nothing: drawing and showing routes, moving
 * and styling the car marker, camera and zoom control, traffic and road-name display, and
 * navigation start, simulation and stop. It extends NaviComponent and receives a NaviEngineCore
 * through setNaviEngine. It reports back through a NaviListener and a RouteCallback. Many members
 * match NaviEngine's by name and signature, but neither interface extends the other, so a variable
 * typed as one is not accepted where the other is required.
 */
package f7;

import navibase.NaviComponent;
import navibase.NaviEngineCore;
import ca.LocationInfo2;
import navicore.NaviListener;
import navicore.RouteCallback;
import ca.RouteDetails;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;

import java.util.List;

public interface NaviView extends NaviComponent {
    void arriveDestination();
    void setRoadNames(List<String> names);
    void updateCarPosition(LatLng point, float distance, int time);
    /**
     * Returns DoublePoint values, not the LatLng type that drawRoute and setPassPoints take.
     */
    List<DoublePoint> getRoutePoints();
    boolean isOffRoute();
    /**
     * Unlike updateCarPosition, this takes two int angles and a float zoom instead of a distance
     * and a time.
     */
    void updateCarMarker(LatLng lat, int rotateAngle, int overLookAngle, float latlngZoom);
    Marker getCarMarker();
    LatLng getCarPosition();
    int getNaviBarHight();
    void resetNavi();
    void setCarIcon(com.didi.map.outer.model.hundredthirteengomzpfq_2 icon);
    boolean isShowingRoute();
    void refreshRoute();
    void setRouteCallback(RouteCallback callback);
    void setTrafficVisible(boolean visible);
    void setRouteText(String routeName);
    void setCarIconIndex(int index);
    void attachToMap(DidiMap map, boolean bool);
    void bindMapView(MapView mapView);
    void showRoute(RouteDetails routeDetails, boolean changeIndex);
    void setFollowCar(boolean followCar);
    void drawRoute(List<LatLng> points);
    /**
     * Counterpart to attachToMap with the same DidiMap type; NaviEngine declares no detach method,
     * only removeFromMap.
     */
    void detachFromMap(DidiMap map, boolean needRelease);
    boolean hasRoute();
    boolean isRoadNamed(String name);
    void resetCamera();
    void setNaviListener(NaviListener naviListener);
    /**
     * Takes a main RouteDetails plus a list of further RouteDetails in one call.
     */
    void setRouteWithAlternatives(RouteDetails routeDetails, List<RouteDetails> alternatives);
    float calcRouteLength(List<LatLng> latLngList, List<MapElement> segments);
    void hideRoute();
    void setRouteVisible(boolean visible);
    boolean isPaused();
    void setAutoZoom(boolean enabled);
    void setPassPoints(List<LatLng> passPoints);
    void setRouteEnabled(boolean enabled);
    void setBroadcastText(String text);
    void showCarAt(DidiMap map, LatLng latlng, float direction);
    void clearOverlays();
    boolean isNearRoute(LatLng latLng);
    void setStartPoint(LocationInfo2 startPoint);
    float getRouteDistance(List<LatLng> latLngList);
    void setLightEnabled(boolean enabled);
    void setNaviEngine(NaviEngineCore naviEngine);
    void setNaviMute(boolean mute);
    void setCameraOffset(int offset);
    long getRouteTimestamp();
    void setRouteStyle(String style, int changeIndex);
    void setCarIconOffset(int paramInt1, int paramInt2);
    boolean isRouteReady();
    void setMapListener(DidiMap.hundredthirteensegco_2 mapListener);
    /**
     * The only member here that produces a RouteDetails from the package's RouteInfo.
     */
    RouteDetails buildRoute(RouteInfo routeInfo);
    void onResume();
    void removeFromMap();
    void set3D(boolean enable);
    void setCarMarkerBitmap(com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor);
    void setMapView(MapView mapView);
    void setMarkerOvelayVisible(boolean visible);
    void setNavigationLineMargin(int dWidthMin, int dHeightMin, int dWidthMax, int dHeithMax);
    void setNavigationLineWidth(int width);
    void setTrafficData(com.didi.navi.outer.json.hundredthirteenjwxtmua_2 data);
    void setTrafficEventData(byte[] bytes);
    void setUseDefaultRes(boolean useDefault);
    void simulateNavi();
    void startNavi();
    void stopNavi();
    void stopSimulateNavi();
    /**
     * Deprecated, so calls to it draw a compiler warning.
     */
    @Deprecated
    void updateDefaultPosition(LatLng position, float direction);
    void zoomToLeftRoute(List<LatLng> points, List<MapElement> styles);
    void zoomToNaviRoute();
}
