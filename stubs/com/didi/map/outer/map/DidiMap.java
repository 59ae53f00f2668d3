/*
 * Stands in for the outer map SDK's map (com.didi.map.outer.map.DidiMap). Nothing is rendered: the
 * map keeps the camera, padding, mode and traffic settings that the app's code sets, so the app's
 * logic can be checked. Screen positions come from a plain Mercator projection of the camera.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

import android.graphics.PointF;

import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DidiMap {
    /** Told when an animated camera move ends or is cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Told when a map bubble is tapped. */
    public interface OnBubbleClickListener {
        void onBubbleClick(com.didi.map.base.bubble.Bubble bubble);
    }

    /** Told when a marker is tapped, with the marker. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Gives the views of a marker's info window (the SDK's InfoWindowAdapter). */
    public interface InfoWindowAdapter {
        android.view.View[] getInfoWindow(Marker marker);

        android.view.View getInfoContents(Marker marker);

        android.view.View[] getOverturnInfoWindow(Marker marker);
    }

    /** Told of each camera move. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /** Gives the views of the locator's info window, one per position it may take (a marker's adapter for a locator). */
    public interface MultiPositionInfoWindowLocatorAdapter extends InfoWindowAdapter {
        @Override
        default android.view.View[] getInfoWindow(Marker marker) {
            return marker instanceof com.didi.map.outer.model.Locator
                    ? getInfoWindow((com.didi.map.outer.model.Locator) marker) : null;
        }

        @Override
        default android.view.View getInfoContents(Marker marker) {
            return marker instanceof com.didi.map.outer.model.Locator
                    ? getInfoContents((com.didi.map.outer.model.Locator) marker) : null;
        }

        @Override
        default android.view.View[] getOverturnInfoWindow(Marker marker) {
            return marker instanceof com.didi.map.outer.model.Locator
                    ? getOverturnInfoWindow((com.didi.map.outer.model.Locator) marker) : null;
        }

        android.view.View getInfoContents(com.didi.map.outer.model.Locator locator);

        android.view.View[] getInfoWindow(com.didi.map.outer.model.Locator locator);

        android.view.View[] getOverturnInfoWindow(com.didi.map.outer.model.Locator locator);
    }

    /** A screen rectangle that the camera keeps clear (e.g. a card over the map), in pixels. */
    public static class ViewBounds {
        public int left;
        public int top;
        public int right;
        public int bottom;

        /** Where a block of controls sits on the map: left top, left bottom, right bottom. */
        public static final int P_LEFT_TOP = 0;
        public static final int P_LEFT_BOTTOM = 1;
        public static final int P_RIGHT_BOTTOM = 2;
        public static final int P_RIGHT_TOP = 3;

        public int position;

        /** The screen area a block of controls covers and its corner of the map. */
        public ViewBounds(android.graphics.Rect rect, int position) {
            this(rect.left, rect.top, rect.right, rect.bottom);
            this.position = position;
        }

        public ViewBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /** Markers on the map, in the order they were added. */
    public final List<Marker> markers = new ArrayList<>();
    /** Lines on the map, in the order they were added. */
    public final List<Polyline> polylines = new ArrayList<>();
    /** Polygons on the map. */
    public final List<com.didi.map.outer.model.Polygon> polygons = new ArrayList<>();
    public final List<MapGestureListener> gestureListeners = new ArrayList<>();
    public OnCameraChangeListener cameraChangeListener;

    public final MapView mapView;
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 16f, 0f, 0f);
    public final int[] padding = new int[4];
    public float centerProportionX = 0.5f;
    public float centerProportionY = 0.5f;
    public int mapMode;
    public boolean trafficEnabled;
    public boolean night;
    /** Traffic icons shown, keyed "eventId/subId". */
    public final Set<String> visibleTrafficIcons = new HashSet<>();
    private CancelableCallback pendingCallback;

    /** Told once the map finished loading. */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    /** The no-parking regions drawn on the map (raw region data as the server sent it), null for none. */
    public byte[] vioParkingRegionData;
    /** The out-of-park lines lit up (entered), by line id. */
    public final Set<Integer> litOutParkLines = new HashSet<>();
    public boolean overviewMode;
    public int mapType;
    public int mapConfig;
    public boolean locationEnabled;
    public OnMapLoadedListener mapLoadedListener;

    private final MapController mapController = new MapController();

    /** The map's logo and scale placement. */
    public MapController getMapController() {
        return mapController;
    }

    public void setVioParkingRegionData(byte[] data, int length) {
        vioParkingRegionData = data == null || length <= 0 ? null : java.util.Arrays.copyOf(data, length);
    }

    public void setOutParkLineLightUp(int lineId, boolean lightUp) {
        if (lightUp) {
            litOutParkLines.add(lineId);
        } else {
            litOutParkLines.remove(lineId);
        }
    }

    public void setOverviewMode(boolean overviewMode) {
        this.overviewMode = overviewMode;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapConfig(int mapConfig) {
        this.mapConfig = mapConfig;
    }

    public void setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
    }

    public void setMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public DidiMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        float zoom = cameraPosition.zoom;
        cameraPosition = update.applyTo(cameraPosition);
        if (cameraPosition.zoom != zoom) {
            for (com.didi.map.core.base.OnMapScaleChangedListener listener : new ArrayList<>(scaleListeners)) {
                listener.onScaleChanged(com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED);
            }
        }
    }

    /** Listeners told when the camera's zoom changes. */
    public final List<com.didi.map.core.base.OnMapScaleChangedListener> scaleListeners = new ArrayList<>();

    public void addOnMapScaleChangedListener(com.didi.map.core.base.OnMapScaleChangedListener listener) {
        scaleListeners.add(listener);
    }

    public void removeOnMapScaleChangedListener(com.didi.map.core.base.OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    /** Keys ("x,y" of the Mercator point) of the engine's route labels taken off the map. */
    public final Set<String> removedLatLngIds = new HashSet<>();

    /** Takes the engine's route label at that key off the map. */
    public void removeByLatLngId(String latLngId) {
        removedLatLngIds.add(latLngId);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The stand-in has no animation: the camera is moved at once and the callback finishes. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void stopAnimation() {
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    public float getZoomLevel() {
        return cameraPosition.zoom;
    }

    public int getCurrentZoom() {
        return (int) cameraPosition.zoom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setMapScreenCenterProportion(float x, float y) {
        centerProportionX = x;
        centerProportionY = y;
    }

    public void setMapMode(int mode) {
        mapMode = mode;
    }

    public int getMapMode() {
        return mapMode;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public boolean isNight() {
        return night;
    }

    public void setRotateAngle(float angle) {
        cameraPosition = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, angle);
    }

    public void setSkewAngle(float angle) {
        cameraPosition = new CameraPosition(cameraPosition.target, cameraPosition.zoom, angle, cameraPosition.bearing);
    }

    public void setTrafficIconVisible(long eventId, long subId, boolean visible) {
        String key = eventId + "/" + subId;
        if (visible) {
            visibleTrafficIcons.add(key);
        } else {
            visibleTrafficIcons.remove(key);
        }
    }

    public void clearRealTrafficIcon() {
        visibleTrafficIcons.clear();
    }

    public int getWidth() {
        return mapView.getWidth();
    }

    public int getHeight() {
        return mapView.getHeight();
    }

    /** Adds a marker. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }

    public com.didi.map.outer.model.Polygon addPolygon(com.didi.map.outer.model.PolygonOptions options) {
        com.didi.map.outer.model.Polygon polygon = new com.didi.map.outer.model.Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void addMapGestureListener(MapGestureListener listener) {
        if (!gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    /** Adds a listener of all gestures (the same list as {@link #addMapGestureListener}). */
    public void addMapAllGestureListener(MapGestureListener listener) {
        addMapGestureListener(listener);
    }

    private final UiSettings uiSettings = new UiSettings();

    /** Whether the map shows its own (SDK) location marker; the stand-in keeps the flag. */
    public boolean sdkLocationShown = true;
    /** The SDK's display scene (the navigation pages give 3); the stand-in keeps it. */
    public int displayScene;
    /** Told when the map's drawing surface changes size. */
    public final List<com.didi.map.core.SurfaceChangeListener> surfaceChangeListeners = new ArrayList<>();

    /** Shows or hides the SDK's location marker. */
    public void setSdkLocationShown(boolean shown) {
        sdkLocationShown = shown;
    }

    /** Sets the display scene. */
    public void setDisplayScene(int scene) {
        displayScene = scene;
    }

    /** Adds a surface change listener. */
    public void addSurfaceChangeListener(com.didi.map.core.SurfaceChangeListener listener) {
        surfaceChangeListeners.add(listener);
    }

    /** Tells the surface change listeners that the surface changed. */
    public void notifySurfaceChanged() {
        for (com.didi.map.core.SurfaceChangeListener listener : new ArrayList<>(surfaceChangeListeners)) {
            listener.onSurfaceChange();
        }
    }

    /** The map's UI settings (zoom buttons, compass). */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    /** Moves the camera, then tells the callback. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** Tells the gesture listeners that the camera came to rest. */
    public void notifyMapStable() {
        for (MapGestureListener listener : new ArrayList<>(gestureListeners)) {
            listener.onMapStable();
        }
    }

    /**
     * The camera that shows all the given points: centred on their bounds, zoomed so that the span
     * fits the map (a fixed 256-pixel tile scale; padding narrows the room). Elements are kept in
     * the SDK to fit their icons too; the stand-in fits their positions. Null points are skipped;
     * no point gives null.
     */
    public CameraPosition calculateZoomToSpanLevel(List<? extends MapElement> elements, List<LatLng> points,
                                                   int left, int top, int right, int bottom) {
        com.didi.map.outer.model.LatLngBounds.Builder builder = com.didi.map.outer.model.LatLngBounds.builder();
        int count = 0;
        if (points != null) {
            for (LatLng point : points) {
                if (point != null) {
                    builder.include(point);
                    count++;
                }
            }
        }
        if (elements != null) {
            for (MapElement element : elements) {
                if (element instanceof Marker && ((Marker) element).getPosition() != null) {
                    builder.include(((Marker) element).getPosition());
                    count++;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        com.didi.map.outer.model.LatLngBounds bounds = builder.build();
        double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        int width = Math.max(getWidth() - left - right, 256);
        int height = Math.max(getHeight() - top - bottom, 256);
        double zoomX = Math.log(width * 360.0 / (256.0 * lngSpan)) / Math.log(2);
        double zoomY = Math.log(height * 180.0 / (256.0 * latSpan)) / Math.log(2);
        float zoom = (float) Math.max(3, Math.min(20, Math.min(zoomX, zoomY)));
        return new CameraPosition(bounds.getCenter(), zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    /** The screen pixel of an engine point (micro-degrees). */
    public android.graphics.Point toScreentLocation(com.didi.map.core.point.GeoPoint point) {
        return getProjection().toScreenLocation(new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6));
    }

    /** The projection. */
    public MapProjection getProjection() {
        return new MapProjection(this);
    }

    /** The screen area left free by the padding (the SDK's safe area): left, top, right, bottom insets. */
    public android.graphics.Rect getSafeArea() {
        return new android.graphics.Rect(padding[0], padding[1], padding[2], padding[3]);
    }

    /** Told of the traffic icons the engine shows (the app's listener). */
    public o4.TrafficIconListener trafficIconListener;
    /** Ids of the block bubbles shown. */
    public final Set<Long> visibleBlockBubbles = new HashSet<>();

    public void setTrafficIconListener(o4.TrafficIconListener listener) {
        trafficIconListener = listener;
    }

    public void setBlockBubbleVisible(long eventId, boolean visible) {
        if (visible) {
            visibleBlockBubbles.add(eventId);
        } else {
            visibleBlockBubbles.remove(eventId);
        }
    }

    /** Called when the map's compass is tapped. */
    public interface OnCompassClickedListener {
        void onCompassClicked();
    }

    public OnCompassClickedListener compassClickedListener;
    public boolean followMode;
    public byte[] trafficEventData;
    public int refreshCount;

    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        compassClickedListener = listener;
    }

    /** Whether the camera follows the car. */
    public void setFollowMode(boolean follow) {
        followMode = follow;
    }

    /** Keeps the traffic event data (a route's event bytes) the map draws its event icons from. */
    public void setTrafficEventData(byte[] data) {
        trafficEventData = data;
    }

    /** Redraws the map. */
    public void refresh() {
        refreshCount++;
    }
}
