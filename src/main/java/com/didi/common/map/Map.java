package com.didi.common.map;

import android.content.Context;
import android.view.View;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.PolylineOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import delegate.MapDelegate;

/**
 * The common map: the app's one map type over the map vendors. Each call goes to the vendor's
 * delegate (MapDelegate, made by the vendor's MapDelegateFactory); the vendor-change listeners are
 * kept here, since they outlive a vendor's delegate.
 */
public class Map {

    private final Context context;
    private MapVendor mapVendor;
    private MapDelegate mapDelegate;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMapVendorChangeListener> vendorChangeListeners = new CopyOnWriteArrayList<>();
    /** The view that shows this map (set by MapView), the padding last set and the layers shown. */
    View mapView;
    private Padding padding = new Padding();
    private boolean trafficEnabled;
    private boolean indoorEnabled;
    /** The polygons put on the map by tag, and the lines (the empty vendor draws none of them). */
    private final java.util.Map<String, List<Polygon>> polygons = new HashMap<>();
    private final List<Line> lines = new ArrayList<>();
    private final Projection projection = new Projection();

    public Map(Context context, MapVendor mapVendor, MapDelegate mapDelegate) {
        this.context = context;
        this.mapVendor = mapVendor;
        this.mapDelegate = mapDelegate;
    }

    /** The map's controls and marks (zoom, compass, logo, scale). */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Context getContext() {
        return context;
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    public void addOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        if (listener != null && !vendorChangeListeners.contains(listener)) {
            vendorChangeListeners.add(listener);
        }
    }

    public void removeOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        vendorChangeListeners.remove(listener);
    }

    public void stopAnimation() {
        try {
            mapDelegate.stopAnimation();
        } catch (MapNotExistApiException e) {
            // no map to animate
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new Padding(left, top, right, bottom);
        try {
            mapDelegate.setPadding(left, top, right, bottom);
        } catch (MapNotExistApiException e) {
            // no map to lay out
        }
    }

    public Padding getPadding() {
        return padding;
    }

    public View getMapView() {
        return mapView;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public int getMapWidth() {
        try {
            return mapDelegate.getMapWidth();
        } catch (MapNotExistApiException e) {
            return 0;
        }
    }

    public void setOnSurfaceChangeListener(OnSurfaceChangeListener listener) {
        try {
            mapDelegate.setOnSurfaceChangeListener(listener);
        } catch (MapNotExistApiException e) {
            // no map surface
        }
    }

    public void remove(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    public Polygon addPolygon(String tag, PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        List<Polygon> tagged = polygons.get(tag);
        if (tagged == null) {
            tagged = new ArrayList<>();
            polygons.put(tag, tagged);
        }
        tagged.add(polygon);
        return polygon;
    }

    public void removeByTag(String tag) {
        polygons.remove(tag);
    }

    public Line addLine(PolylineOptions options) {
        Line line = new Line(options);
        lines.add(line);
        return line;
    }

    public void removeLine(Line line) {
        lines.remove(line);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    public void removePolyline(Polyline polyline) {
        // nothing was drawn
    }

    public Projection getProjection() {
        return projection;
    }

    /**
     * The zoom at which the box from leftTop to rightBottom fills the map inside the padding (Web Mercator,
     * 256-pixel tiles); 0 while the map has no size.
     */
    public float calculateZoomToSpan(int left, int right, int top, int bottom, LatLng leftTop, LatLng rightBottom) {
        View view = mapView;
        int width = (view != null ? view.getWidth() : getMapWidth()) - left - right;
        int height = (view != null ? view.getHeight() : 0) - top - bottom;
        if (width <= 0 || height <= 0 || leftTop == null || rightBottom == null) {
            return 0;
        }
        android.graphics.PointF a = projection.toScreenLocation(leftTop);
        android.graphics.PointF b = projection.toScreenLocation(rightBottom);
        double spanX = Math.abs(b.x - a.x) / (1 << 17);
        double spanY = Math.abs(b.y - a.y) / (1 << 17);
        double zoomX = spanX > 0 ? Math.log(width / spanX) / Math.log(2) : Double.MAX_VALUE;
        double zoomY = spanY > 0 ? Math.log(height / spanY) / Math.log(2) : Double.MAX_VALUE;
        double zoom = Math.min(zoomX, zoomY);
        return zoom == Double.MAX_VALUE ? 0 : (float) zoom;
    }

    public interface OnMapVendorChangeListener {
        void onMapVendorChanged(MapVendor mapVendor);
    }

    public interface OnSurfaceChangeListener {
        void onSurfaceChange();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerLongClickListener {
    }

    public interface OnMarkerDragListener {
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        /** Where the clicked info window sits on the screen (a listener that needs it overrides this). */
        default void onInfoWindowClickLocation(int left, int top, int right, int bottom) {
        }
    }

    public interface OnGroundOverlayClickListener {
    }

    public interface OnEventListener {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker, Position position);

        View[] getInfoContents(Marker marker, Position position);

        /**
         * Where an info window stands against its marker.
         */
        enum Position {
            TOP, BOTTOM, LEFT, RIGHT
        }
    }
}
