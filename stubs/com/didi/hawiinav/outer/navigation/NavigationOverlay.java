package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.RouteStyle;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import ca.RouteDetails;
import f7.RouteControl;
import j3.NaviEngine;

/**
 * Stand-in for the navigation SDK's map overlay (com.didi.hawiinav.outer.navigation.
 * NavigationOverlay), which draws the navigation route line and the car on the map. It draws the
 * route it is given (or the engine's route points) as one line on the map stand-in, and the car as
 * a marker at the last position it was given; the styles, margins and modes are kept as set.
 */
public class NavigationOverlay {
    public final NaviEngine engine;
    public DidiMap map;
    public MapView mapView;
    public Polyline routeLine;
    public List<LatLng> routePoints = new ArrayList<>();
    public Marker carMarkerOnMap;
    public final CarMarker carMarker = new CarMarker();
    public LatLng carPosition;
    public float carDirection;
    public boolean carVisible = true;
    public BitmapDescriptor2 carBitmap;
    public float carZIndex;
    public int carIconIndex;
    public boolean naviStarted;
    public boolean routeVisible = true;
    public boolean markerOverlayVisible = true;
    public boolean naviBarVisible;
    public boolean naviBarFlag;
    public boolean overlayFlag;
    public boolean overlayRedraw;
    public boolean naviMute;
    public boolean threeD;
    public int overlayMode;
    public int lineWidth;
    public final int[] lineMargin = new int[4];
    public final int[] overlayMargin = new int[2];

    public NavigationOverlay(NaviEngine engine) {
        this.engine = engine;
    }

    /** Puts the route line and the car on the map. */
    public void addToMap(DidiMap didiMap, boolean zoomToRoute) {
        if (didiMap == null) {
            return;
        }
        map = didiMap;
        if (routePoints.isEmpty() && engine != null) {
            List<LatLng> points = engine.getRoutePoints();
            if (points != null) {
                routePoints = new ArrayList<>(points);
            }
        }
        drawLine();
        drawCar();
        if (zoomToRoute) {
            zoomToNaviRoute();
        }
    }

    public void bindMapView(MapView view) {
        mapView = view;
    }

    public void removeFromMap() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (carMarkerOnMap != null) {
            carMarkerOnMap.remove();
            carMarkerOnMap = null;
        }
        map = null;
    }

    private void drawLine() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (map != null && routeVisible && routePoints.size() > 1) {
            PolylineOptions options = new PolylineOptions().addAll(routePoints);
            if (lineWidth > 0) {
                options.width(lineWidth);
            }
            routeLine = map.addPolyline(options);
        }
    }

    private void drawCar() {
        if (carMarkerOnMap != null) {
            carMarkerOnMap.remove();
            carMarkerOnMap = null;
        }
        if (map != null && carVisible && carPosition != null) {
            MarkerOptions options = new MarkerOptions();
            options.position = carPosition;
            options.rotation = carDirection;
            options.zIndex = carZIndex;
            carMarkerOnMap = map.addMarker(options);
        }
    }

    public void drawRoute(List<LatLng> points) {
        routePoints = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        drawLine();
    }

    public void showRoute(RouteDetails route, boolean current, boolean zoom) {
        if (route != null && route.getRoutePoints() != null) {
            drawRoute(route.getRoutePoints());
        }
        if (zoom) {
            zoomToNaviRoute();
        }
    }

    public void clearRouteLines() {
        routePoints = new ArrayList<>();
        drawLine();
    }

    public void hideRoute() {
        routeVisible = false;
        drawLine();
    }

    public void updateRouteLines(List<LatLng> points, List<RouteStyle> styles, RouteControl.RouteCalcCallback callback) {
        drawRoute(points);
    }

    public void updateRouteLinesFrom(List<LatLng> points, List<RouteStyle> styles, int fromIndex,
            RouteControl.RouteCalcCallback callback) {
        drawRoute(from(points, fromIndex));
    }

    /** Length in metres of the line through the points. */
    public float calcRouteLength(List<LatLng> points, List<RouteStyle> styles) {
        if (points == null) {
            return 0f;
        }
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        return (float) length;
    }

    public float calcRouteLengthFrom(List<LatLng> points, List<RouteStyle> styles, int fromIndex) {
        return calcRouteLength(from(points, fromIndex), styles);
    }

    private static List<LatLng> from(List<LatLng> points, int fromIndex) {
        if (points == null) {
            return null;
        }
        int start = Math.max(0, Math.min(fromIndex, points.size()));
        return new ArrayList<>(points.subList(start, points.size()));
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public boolean containsPoint(LatLng point) {
        return point != null && routePoints.contains(point);
    }

    public CarMarker getCarMarker() {
        return carMarker;
    }

    public LatLng getCarPosition() {
        return carPosition;
    }

    public int getNaviBarHight() {
        return naviBarVisible ? overlayMargin[1] : 0;
    }

    public boolean isCarVisible() {
        return carVisible;
    }

    public boolean isMultiRoute() {
        return false;
    }

    /** Ready once it is on a map. */
    public boolean isOverlayReady() {
        return map != null;
    }

    /** Moves the camera to the car. */
    public void refreshCamera() {
        if (map != null && carPosition != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(carPosition, map.getZoomLevel()));
        }
    }

    public void resetNavi() {
        naviStarted = false;
    }

    public void set3D(boolean enabled) {
        threeD = enabled;
    }

    public void setCarIconIndex(int index) {
        carIconIndex = index;
    }

    public void setCarMarkerBitmap(BitmapDescriptor2 bitmap) {
        carBitmap = bitmap;
    }

    public void updateCarBitmap(BitmapDescriptor2 bitmap) {
        carBitmap = bitmap;
        drawCar();
    }

    public void setCarMarkerZIndex(float zIndex) {
        carZIndex = zIndex;
    }

    public void setCarVisible(boolean visible) {
        carVisible = visible;
        drawCar();
    }

    public void setMarkerOverlayVisible(boolean visible) {
        markerOverlayVisible = visible;
    }

    public void setNaviBarFlag(boolean flag) {
        naviBarFlag = flag;
    }

    public void setNaviBarVisible(boolean visible) {
        naviBarVisible = visible;
    }

    public void setNaviMute(boolean mute) {
        naviMute = mute;
    }

    public void setNaviStarted(boolean started) {
        naviStarted = started;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        lineMargin[0] = left;
        lineMargin[1] = top;
        lineMargin[2] = right;
        lineMargin[3] = bottom;
    }

    public void setNavigationLineWidth(int width) {
        lineWidth = width;
        drawLine();
    }

    public void setOverlayFlag(boolean flag) {
        overlayFlag = flag;
    }

    public void setOverlayMargin(int left, int top) {
        overlayMargin[0] = left;
        overlayMargin[1] = top;
    }

    public void setOverlayMode(int mode) {
        overlayMode = mode;
    }

    /** Shows the car at a position on a map before navigation runs. */
    public void setOverlayPosition(DidiMap didiMap, LatLng position, float direction) {
        if (didiMap != null) {
            map = didiMap;
        }
        updateDefaultPosition(position, direction);
    }

    public void setOverlayRedraw(boolean redraw) {
        overlayRedraw = redraw;
    }

    public void stopNavi() {
        naviStarted = false;
    }

    /** Moves the car to the position. */
    public void updateDefaultPosition(LatLng position, float direction) {
        if (position != null) {
            carPosition = new LatLng(position.latitude, position.longitude);
            carDirection = direction;
            drawCar();
        }
    }

    public void zoomToLeftRoute(List<LatLng> points, List<RouteStyle> styles) {
        zoomTo(points);
    }

    public void zoomToLeftRouteFrom(List<LatLng> points, List<RouteStyle> styles, int fromIndex) {
        zoomTo(from(points, fromIndex));
    }

    public void zoomToLeftRoute2D() {
        zoomTo(routePoints);
    }

    public void zoomToNaviRoute() {
        zoomTo(routePoints);
    }

    private void zoomTo(List<LatLng> points) {
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, map.getZoomLevel()));
    }
}
