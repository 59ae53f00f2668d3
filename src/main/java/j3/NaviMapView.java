/*
 * Declares the operations a navigation map view offers its callers, with no behaviour of its own.
 * The signatures cover binding to a DidiMap, placing and styling the car marker, drawing and
 * selecting route polylines, bubbles and markers, moving the camera, and pausing, resuming or
 * tearing down the navigation display. Callers work only through these signatures and the
 * constants declared here. Changing a signature or a constant value therefore changes it for every
 * implementation and every caller at once. No method here states what state it shares with
 * another, so any required call order lives in the implementations.
 */
package j3;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.DestinationAoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.RouteBubble;
import com.didi.map.outer.model.RouteOverlay;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

import guideroute.GuideRoute;
import navicore.MapViewState;
import ca.LocationInfo2;
import navilistener.RouteClickListener;

public interface NaviMapView {
    /**
     * Equals 15, so exactly the four low bits are set. As an interface field it is implicitly
     * public static final, and as a compile-time constant it is inlined into each caller, so
     * changing it means recompiling those callers.
     */
    int FLAG_SCALE_RED_GREEN_LIGHT = 0xF;
    /**
     * A String compile-time constant naming an asset file. Like the int constants, it is copied
     * into each class that uses it when that class is compiled.
     */
    String NAVI_LOCATION_NAME = "navi_marker_location_new.png";

    /**
     * SOURCE retention means the compiler discards this annotation, so it cannot be seen by
     * reflection at runtime. It declares no elements, so applying it only marks a value in source
     * and enforces no range.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MapSource {
    }

    /**
     * Four distinct style codes, 1 through 4, and none of them is 0. getVehicleStyle and
     * setVehicleStyle exchange a plain int, so the type system does not restrict them to these
     * codes.
     */
    int VEHICLE_STYLE_NORMAL = 1;
    int VEHICLE_STYLE_VDR = 2;
    int VEHICLE_STYLE_TUNNEL = 3;
    int VEHICLE_STYLE_GPSWEAK = 4;

    void setMap(DidiMap didiMap);

    LatLng getCarLocation();

    void setCarPosition(LatLng latLng);

    LatLng[] getCarPathPoints();

    void setCarIcon(byte[] carData);

    void refreshCarMarker();

    void clearCarPath();

    /**
     * Parameter order here is left, top, right, bottom. setNavigationLineMargin and its 3D offset
     * variant use left, right, top, bottom instead, so arguments must not be copied between them
     * unchanged.
     */
    void setMapPadding(int left, int top, int right, int bottom);

    void setGuideText(String text);

    void clearTrafficLights();

    Marker getCarMarker();

    void showRoute(RoutePlanDescriptor route, boolean zoom, boolean isContainWalkRoute);

    void clearAllMarkers();

    void showAvoidRoutes(int selectIndex, List<NavRouteAvoidInterInfo> avoidRouteInfos);

    void clearCarRoute();

    void clearCarTrail();

    boolean isMapLoaded();

    void clearRouteOverlay();

    void clearDestination();

    void showTollFee(long fee);

    int getRouteCount();

    RouteOverlay getRouteOverlay();

    void setRouteScaleEnabled(boolean isRouteScaleEnabled);

    void showEtaRange(long mStartEtaRange, long mEndEta);

    void setRouteVisible(boolean isLastNormal);

    void setRouteLineHidden(boolean isLastNormal);

    List<Polyline> getRouteLines();

    /**
     * Returns a RouteBubble for a given RoutePlanDescriptor and a selection flag. The interface
     * does not say whether the bubble is also placed on the map.
     */
    RouteBubble buildRouteBubble(RoutePlanDescriptor route, boolean isSelected);

    void showRouteLine(List<LatLng> points);

    void clearTrafficFlow();

    void setAvoidJamVisible(boolean visible);

    void updateRouteView();

    void hideNaviView();

    void showNaviView();

    void zoomAndOverview(List<Polyline> polylines, int
            zoomGroup, int pitchX, int pitch, int zoom);

    void clearHighlight();

    void setTrafficEnabled(boolean supportTraffic);

    void setTrafficFlowVisible(boolean visible);

    void setTrafficLightVisible(boolean visible);

    void setNightMode(boolean isNightMode);

    void setCarOffset(float mMapOffsetPixelX, float mMapOffsetPixelY);

    void setRouteClickListener(RouteClickListener listener);

    void showRoutes(List<LatLng> latLngList, List<Polyline> polylineList, int selectIndex);

    void resetRouteState();

    void showRouteSegment(long yawType, long segId, int id);

    void clearRouteMarkers();

    void zoomToNaviRoute();

    void zoomToLeftRoute2D();

    void zoomToLeftRoute(List<LatLng> leftRoute, List<Polyline> mPolylineList);

    void setNaviBarVisible(boolean visible);

    void resetNaviView();

    void setCarVisible(boolean carVisible);

    void setCarArrowVisible(boolean visible);

    void setRouteArrowVisible(boolean visible);

    /**
     * Has the same parameter list as updateBubbleSwitch. The interface does not relate the two, so
     * each implementation decides whether they differ.
     */
    void setBubbleSwitchState(boolean showBubble, LableMarkerManager.BubblesSwitch bubblesSwitch);

    void setMapMode(boolean mapMode);

    void setInteractive(boolean interactive);

    void setMarkersClickable(boolean clickable);

    void recenterCar();

    void setAvoidJamEnabled(boolean enabled);

    void setTrafficStyle(int trafficStyle);

    void setRouteDimmed(boolean dimmed);

    void setCarIndicatorEnabled(boolean supportCarIndicator);

    void setCarMarkerEnabled(boolean supportCarMarker);

    void setRouteWidth(int mapRouteWidth);

    /**
     * Overloads the one-argument setRouteWidth with an extra int named mapSource. isStyleSupported
     * takes an int of the same name, and the MapSource annotation above can mark such values.
     */
    void setRouteWidth(int mapRouteWidth, int mapSource);

    void setRouteLabelShown(boolean shown);

    void startStraightMode();

    void startOverviewMode();

    boolean isOverviewShowing();

    void showGuideLines(List<GuideRoute.RouteObject> guideRoutes);

    /**
     * Takes the same LocationInfo2 type that addRouteListener accepts, so a caller can pass back
     * the instance it registered.
     */
    void removeRouteListener(LocationInfo2 routeListener);

    void addRouteListener(LocationInfo2 routeListener);

    void clearCameraTask();

    void setFollowCarEnabled(boolean followCarEnabled);

    void setRouteAnimationEnabled(boolean reRoute);

    /**
     * A second pauseNavi overload takes a boolean. Java picks between them by argument list, so
     * every implementation must supply both.
     */
    void pauseNavi();

    void setCompassVisible(boolean isCompassVisible);

    void setCarPositionLocked(boolean isLocked);

    void setFollowCarMode(boolean isCarMode, boolean animal);

    void setTrafficAnimationEnabled(boolean trafficAnimationEnabled);

    void setCarMarkerLocked(boolean isLocked);

    void pauseMap();

    void setAutoZoomEnabled(boolean mIsZoomEnable);

    void clearTrafficState();

    void highlightRouteSection(long routeid, int startSectionIndex);

    void setLandmarkVisible(boolean mapLandmarkVisible);

    void setCarRotationEnabled(boolean mRotation);

    /**
     * Reports support through a boolean for an int source code. Nothing in the signature limits
     * which ints may be passed.
     */
    boolean isStyleSupported(int mapSource);

    void setInteractionEnabled(boolean interactionEnabled);

    void setOnMapListener(DidiMap.OnMapListener listener);

    boolean isNaviRunning();

    boolean isRouteLoaded();

    void pauseNavi(boolean yawType);

    void setCollidingBounds(List<DidiMap.ViewBounds> avoidRects, Rect mapRect);

    void setHighlightRoutes(List<GuideRoute.RouteObject> guideRoutes);

    boolean isCameraMoving();

    void resumeNavi();

    void setRouteRefreshEnabled(boolean routeRefreshEnabled);

    void resumeMap();

    void setTunnelMode(boolean tunnelMode);

    void setVdrMode(boolean vdrMode);

    void setGpsWeakMode(boolean gpsWeak);

    void setDestinationVisible(boolean visible);

    void setStartPointVisible(boolean visible);

    void setRouteBubbleVisible(boolean visible);

    void setTollIconVisible(boolean visible);

    void setCameraIconVisible(boolean visible);

    void setGuideLineVisible(boolean visible);

    void setNaviLabelVisible(boolean visible);

    boolean isCarVisible();

    boolean isTrafficVisible();

    boolean isNightMode();

    int getVehicleStyle();

    void setVehicleStyle(int vehicleStyle);

    void selectRoute(long routeId);

    void removeRoute(long routeId);

    void setRouteSelected(int index, boolean selected);

    void setCarScale(float scale);

    boolean isPointVisible(LatLng point);

    /**
     * Takes the map together with a flag, unlike setMap, which takes only the map. The interface
     * does not say whether one calls the other.
     */
    void initMap(DidiMap didiMap, boolean enabled);

    void updateBubbleSwitch(boolean showBubble, LableMarkerManager.BubblesSwitch bubblesSwitch);

    void zoomToRoute(List<LatLng> routePoints, List<Polyline> polylineList);

    @NonNull
    MapViewState getMapViewState();

    /**
     * Returns a LatLng, as getCarLocation and getMatchedPoint also do. The interface does not tie
     * their three values together.
     */
    LatLng getCarPosition();

    List<Rect> getCollideRects();

    DidiMap getDidiMap();

    LatLng getMatchedPoint();

    /**
     * The method name is spelled as it stands, so any implementation must override it under
     * exactly this name.
     */
    int getNaviBarHight();

    LatLngBounds getRouteBounds(List<LatLng> points);

    void hideAvoidJamSelectRouteScene();

    void highLightAvoidJamMapLine(long routeId);

    void naviMissionDialogDisMiss();

    void naviMissionDialogShow(long missionId);

    void notifyBigShow(boolean show, float scale);

    void notifyTrafficDialogShow(long id, boolean show);

    void onDestroy();

    void removeFromMap();

    void set3D(boolean is3D);

    void setCarMarkerBitmap(BitmapDescriptor bitmap);

    void setCarMarkerZIndex(float zIndex);

    void setDestinationAOI(DestinationAoi aoi);

    void setElementsInDestBestView(Map<Polyline, Integer> elements, boolean enabled);

    void setGuideInfo(NaviPoi poi, String info);

    void setGuidelineDest(LatLng dest);

    void setLandScapeView(boolean landscape);

    void setMapVisibility(boolean visible);

    void setNaviFixingProportion(float x, float y);

    void setNaviFixingProportion2D(float x, float y);

    void setNaviMissionListener(NaviMissionListener listener);

    /**
     * Order is left, right, top, bottom, which differs from setMapPadding. The 3D offset variant
     * below keeps this same order.
     */
    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom);

    void setNavigationLineWidth(int width);

    void setRouteNameVisible(boolean visible);

    /**
     * Takes an angle and a scale as doubles and two PointF values. The signature does not fix
     * their units.
     */
    void setTrafficGuideBarn(double angle, PointF from, PointF to, double scale);

    void setTrafficGuideIconState(boolean state);

    void setUseDefaultRes(boolean useDefault);

    void stopAnimation();

    void stopNavi();

    /**
     * Takes a bearing as a float alongside the position. The signature does not state its unit or
     * range.
     */
    void updateDefaultPosition(LatLng position, float bearing);

    void updatePriteTiaIconState(long routeId, int state, boolean visible);
}
