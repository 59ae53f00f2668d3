/*
 * Declares a navigation engine contract but implements nothing: route calculation and refresh,
 * navigation start, simulation and stop, map and map-view binding, car marker and camera control,
 * route and traffic data input, and listener registration. Results come back in two ways. Some are
 * return values, such as the boolean from calculateRoute or the remaining distance and time
 * queries. Others go through registered listeners, including the two nested single-method
 * callbacks declared at the end.
 */
package f7;

import navibase.NaviComponent;
import ca.LocationInfo2;
import navicore.NaviInfoListener;
import navicore.RouteCallback;
import ca.RouteDetails;
import navicore.TrafficForPushListener;
import navicore.TtsListener;
import navievent.GuidanceListener;
import navievent.RouteBundle;
import navievent.RouteData;
import navievent.RouteSource;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;

import java.util.List;

/**
 * Extends NaviComponent, so any implementer must also provide that interface's members alongside
 * the ones declared here.
 */
public interface NaviEngine extends NaviComponent {
  boolean IsMandatoryLocalNav();
  
  void setRouteOptions(boolean first, boolean second);
  
  void arriveDestination();
  
  /**
   * Both calculateRoute overloads report their outcome only as a boolean; the second also takes a
   * car direction as an int.
   */
  boolean calculateRoute();
  
  boolean calculateRoute(int cardirection);
  
  boolean forcePassNext();
  
  void setGuidanceListener(GuidanceListener listener);
  
  Marker getCarMarker();
  
  LatLng getCarPosition();
  
  RouteDetails getCurrentRoute();
  
  int getNaviBarHight();
  
  long getNaviDestinationId();
  
  int getRecentlyPassedIndex();
  
  long getRemainTime();
  
  /**
   * This and getRemainingTime take an int index argument, the same type that
   * getRecentlyPassedIndex returns.
   */
  int getRemainingDistance(int passedIndex);
  
  int getRemainingTime(int passedIndex);
  
  String getVersion();
  
  void setLaneIndex(int laneIndex);
  
  void setCarIconVisible(boolean visible);
  
  /**
   * Takes the same model-package type as setCarMarkerBitmap.
   */
  void setCarIcon(com.didi.map.outer.model.hundredthirteengomzpfq_2 icon);
  
  boolean isShowingRoute();
  
  void refreshRoute();
  
  void setRouteCallback(RouteCallback callback);
  
  void setRouteText(String routeName);
  
  void attachToMap(DidiMap map, boolean visible);
  
  void bindMapView(MapView mapView);
  
  void showRoute(RouteDetails routeDetails, boolean visible);
  
  void drawRoute(List<LatLng> points);
  
  boolean hasRoute();
  
  void resetRoute();
  
  void resetCamera();
  
  void setLocalNavEnabled(boolean localNavEnabled);
  
  float calcRouteLength(List<LatLng> list, List<MapElement> segments);
  
  void hideRoute();
  
  void setRouteVisible(boolean visible);
  
  boolean isPaused();
  
  void clearPassPoints();
  
  void setAutoZoom(boolean enabled);
  
  void setRouteChangeListener(RouteChangeListener listener);
  
  void setPassPoints(List<LatLng> passPoints);
  
  boolean isNavigating();
  
  void setNaviInfoListener(NaviInfoListener listener);
  
  void setRouteEnabled(boolean enable);
  
  void showCarAt(DidiMap map, LatLng latlng, float degree);
  
  void clearOverlays();
  
  boolean isNearRoute(LatLng latLng);
  
  float getRouteDistance(List<LatLng> points);
  
  void setRouteBundle(RouteBundle routeBundle);
  
  void setNaviMute(boolean mute);
  
  void setCameraOffset(int offset);
  
  long getRouteTimestamp();
  
  void setCarIconOffset(int offsetX, int offsetY);
  
  boolean isRouteReady();
  
  void setRouteSource(RouteSource routeSource);
  
  /**
   * Like calcRouteLength but with an extra int index; both return a float and take points plus
   * MapElement segments.
   */
  float calcRouteDistance(List<LatLng> points, List<MapElement> segments, int Index);
  
  boolean isMultiRoute();
  
  void setSpeedLimit(int speedLimit);
  
  void setRouteInfo(RouteData routeInfo);
  
  /**
   * The only method here that takes a SpeedListener, which receives the current speed as a float.
   */
  void startRouteCalc(List<LatLng> dests, List<MapElement> list, int carDirection, SpeedListener listener);
  
  void removeFromMap();
  
  void set3D(boolean enable);
  
  void setAutoChooseNaviRoute(boolean enable);
  
  void setBusUserPoints(List<LatLng> userPoints);
  
  void setCarMarkerBitmap(com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmap);
  
  void setCarMarkerZIndex(float index);
  
  void setCrossingEnlargePictureEnable(boolean enable);
  
  void setDestinationPosition(LatLng destination);
  
  void setElectriEyesPictureEnable(boolean enable);
  
  void setKeDaXunFei(boolean useKeDaXunFei);
  
  void setMapView(MapView mapView);
  
  void setMarkerOvelayVisible(boolean visible);
  
  /**
   * Marked deprecated, so calls to it draw a compiler warning.
   */
  @Deprecated
  void setMultipleRoutes(boolean enable);
  
  void setNavigationLineMargin(int width, int height, int centerx, int centery);
  
  void setNavigationLineWidth(int width);
  
  void setOffRouteEnable(boolean enable);
  
  boolean setPassPointNavMode(int model);
  
  /**
   * This and setTrafficData take types from the navi json package, whereas setTestData and
   * setTrafficDataForPush take raw byte arrays.
   */
  void setRouteDownloader(com.didi.navi.outer.json.hundredthirteengomzpfq_2 routeDownloader);
  
  void setStartPosition(LocationInfo2 locationInfo);
  
  void setTestData(byte[] data);
  
  void setTrafficData(com.didi.navi.outer.json.hundredthirteenjwxtmua_2 trafficData);
  
  void setTrafficDataForPush(byte[] data);
  
  void setTrafficForPushListener(TrafficForPushListener listener);
  
  void setTtsListener(TtsListener listener);
  
  void setUseDefaultRes(boolean enable);
  
  void setVehicle(String vehicle);
  
  void setWayPoints(List<LatLng> wayPoints);
  
  void simulateNavi();
  
  void startNavi();
  
  void stopCalcuteRouteTask();
  
  void stopNavi();
  
  void stopSimulateNavi();
  
  void updateDefaultPosition(LatLng element, float direction);
  
  /**
   * Overloaded; the version below adds an int position argument.
   */
  void zoomToLeftRoute(List<LatLng> points, List<MapElement> styles);
  
  void zoomToLeftRoute(List<LatLng> points, List<MapElement> styles, int position);
  
  void zoomToNaviRoute();

  /**
   * Single-method interface, so implementations can be lambdas or method references.
   */
  interface SpeedListener {
    void onSpeedChanged(float currentSpeed);
  }

  /**
   * Also single-method; its callback hands over an autoZoom flag together with the RouteDetails.
   */
  interface RouteChangeListener {
    void onRouteChanged(boolean autoZoom, RouteDetails routeDetails);
  }
}
