package n8;

import android.content.Context;
import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.R;

import java.util.ArrayList;
import java.util.List;

import d8.RouteMarkerInfo;
import d8.RouteMarkerOptions;

import com.didi.navi.outer.navigation.RouteIntersectionInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import d8.NodeMarker;

/**
 * The markers of a map scene on one map: the driver's car, the start, and the route's pass points.
 * Showing a marker again moves the one already drawn.
 */
public class RouteMarkerManager implements MarkerManager {
    /** Told whether the pick-up point's live-view picture (the start bubble's url) was shown. */
    public interface LiveViewCallback {
        void onShowGuide(boolean isSucceed, String url);
    }

    public final DidiMap map;
    public final Context context;
    public Marker carMarker;
    public Marker startMarker;
    public Marker endMarker;
    public Marker selfDrivingStartMarker;
    public Marker trafficEventMarker;
    public final List<Marker> routeMarkers = new ArrayList<>();
    public Marker startCircle;
    public Marker endCircle;
    public Marker routeEndMarker;
    public Marker waitGuideMarker;
    public DidiMap.OnMarkerClickListener startMarkerClickListener;
    public List<d8.MarkerItem> routeData = new ArrayList<>();
    public List<d8.MarkerItem> startData;

    /** A label marker to draw: where and its picture. */
    public static class MarkerItem {
        public LatLng latLng;
        public BitmapDescriptor bitmapDescriptor;
    }

    /** The car's icon (null: the default car icon). */
    public BitmapDescriptor carIcon;
    public Marker driverStartMarker;
    public Marker driverEndMarker;
    public final List<Marker> directionMarkers = new ArrayList<>();
    public final List<Marker> guideMarkers = new ArrayList<>();

    public RouteMarkerManager(DidiMap map, Context context) {
        this.map = map;
        this.context = context;
    }

    /** The markers of a map whose car shows the icon given. */
    public RouteMarkerManager(Context context, DidiMap map, BitmapDescriptor carIcon) {
        this(map, context);
        this.carIcon = carIcon;
    }

    /** Draws the car at the position, turned to the bearing, or moves it there. */
    public void showCarMarker(LatLng position, float bearing, int zIndex) {
        if (carMarker == null) {
            carMarker = carIcon != null ? addMarker(carIcon, position, bearing, 0.5f, 0.5f, zIndex)
                    : addMarker(R.drawable.nav_car_marker_icon, position, bearing, 0.5f, 0.5f, zIndex);
        } else {
            carMarker.setPosition(position);
            carMarker.setRotation(bearing);
            carMarker.setZIndex(zIndex);
        }
    }

    /** Draws the start marker, or moves it. */
    public void showStartMarker(LatLng position, int iconRes, int zIndex) {
        if (startMarker == null) {
            startMarker = addMarker(iconRes, position, 0f, 0.5f, 1f, zIndex);
        } else {
            startMarker.setPosition(position);
        }
    }

    /** Draws the start marker with the default start icon, or moves it (nothing for no position). */
    public void showDefaultStartMarker(LatLng position, int zIndex) {
        if (position == null) {
            return;
        }
        showStartMarker(position, R.drawable.nav_start_marker_icon, zIndex);
    }

    /** Marks the way points (replacing the ones drawn before); each point's mode picks its icon (0 pick-up, else drop-off). */
    public void showRouteMarkersWithIcons(List<LatLng> points, int zIndex, int[] modes) {
        clearRouteMarkers();
        if (points == null) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) == null) {
                continue;
            }
            int mode = modes != null && i < modes.length ? modes[i] : -1;
            routeMarkers.add(addMarker(mode == 0 ? R.drawable.nav_start_marker_icon
                    : R.drawable.map_router_reservation_order_passway_marker, points.get(i), 0f, 0.5f, 1f, zIndex));
        }
    }

    /** The start marker takes a new icon (and moves, given a position). */
    public void updateStartMarkerIcon(android.graphics.Bitmap icon, LatLng position) {
        if (startMarker == null) {
            return;
        }
        if (icon != null) {
            startMarker.setIcon(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(icon));
        }
        if (position != null) {
            startMarker.setPosition(position);
        }
    }

    /** Draws the end marker, or moves it (nothing for no position). */
    public void showEndMarker(LatLng position, int zIndex) {
        if (position == null) {
            return;
        }
        if (endMarker == null) {
            endMarker = addMarker(R.drawable.nav_end_marker_icon, position, 0f, 0.5f, 1f, zIndex);
        } else {
            endMarker.setPosition(position);
        }
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    /** Replaces the pass-point markers by the given ones (none for null). */
    public void refreshRouteMarkers(List<d8.MarkerItem> items) {
        clearRouteMarkers();
        if (items == null) {
            return;
        }
        for (d8.MarkerItem item : items) {
            if (item.position != null) {
                routeMarkers.add(addMarker(item.resId != 0 ? item.resId : R.drawable.map_router_reservation_order_passway_marker,
                        item.position, 0f, 0.5f, 1f, item.zIndex));
            }
        }
    }

    /** Replaces the pass-point markers by markers of the given options, all with the icon. */
    public void showRouteMarkers(List<RouteMarkerOptions> options, int iconRes) {
        clearRouteMarkers();
        if (options == null) {
            return;
        }
        for (RouteMarkerOptions option : options) {
            if (option.position != null) {
                routeMarkers.add(addMarker(iconRes, option.position, 0f, 0.5f, 1f, option.zIndex));
            }
        }
    }

    public void clearRouteMarkers() {
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
    }

    /** Adds one marker with the icon, position, rotation, anchor and z-index. */
    public Marker addMarker(int iconRes, LatLng position, float rotation, float anchorU, float anchorV, int zIndex) {
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .anchor(anchorU, anchorV)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .rotation(rotation)
                .zIndex(zIndex);
        return map.addMarker(options);
    }

    /** Removes every marker this manager drew. */
    public void clearAllMarkers() {
        clearRouteMarkers();
        clearMarkers(directionMarkers);
        clearMarkers(guideMarkers);
        for (Marker marker : new Marker[]{carMarker, startMarker, endMarker, selfDrivingStartMarker, trafficEventMarker,
                startCircle, endCircle, routeEndMarker, waitGuideMarker, driverStartMarker, driverEndMarker}) {
            if (marker != null) {
                marker.remove();
            }
        }
        carMarker = null;
        startMarker = null;
        endMarker = null;
        selfDrivingStartMarker = null;
        trafficEventMarker = null;
        startCircle = null;
        endCircle = null;
        routeEndMarker = null;
        waitGuideMarker = null;
        driverStartMarker = null;
        driverEndMarker = null;
    }

    /** Shows the marker of the traffic event a popup is about (status picks nothing in the icon yet). */
    @Override
    public void showTrafficEvent(LatLng position, int status) {
        if (position == null) {
            return;
        }
        if (trafficEventMarker == null) {
            trafficEventMarker = addMarker(R.drawable.nav_traffic_event_marker_icon, position, 0f, 0.5f, 1f, 98);
        } else {
            trafficEventMarker.setPosition(position);
        }
    }

    @Override
    public void clearTrafficMarker() {
        if (trafficEventMarker != null) {
            trafficEventMarker.remove();
            trafficEventMarker = null;
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getSelfDrivingStartMarker() {
        return selfDrivingStartMarker;
    }

    public Marker getTrafficEventMarker() {
        return trafficEventMarker;
    }

    /**
     * Draws the pick-up marker (or moves it), whose tap the listener gets; the bubble url is its
     * live-view picture, and the callback is told whether one was shown.
     */
    public void showStartMarker(LatLng position, String bubbleUrl, int zIndex, DidiMap.OnMarkerClickListener listener,
                                LiveViewCallback callback) {
        if (position == null) {
            return;
        }
        showStartMarker(position, R.drawable.nav_start_marker_icon, zIndex);
        startMarkerClickListener = listener;
        if (startMarker != null) {
            startMarker.setOnClickListener(listener);
        }
        if (callback != null && bubbleUrl != null && bubbleUrl.length() > 0) {
            callback.onShowGuide(true, bubbleUrl);
        }
    }

    /** Draws the circle at the pick-up point, or moves it. */
    public void showStartCircle(LatLng position, int zIndex) {
        if (position == null) {
            return;
        }
        if (startCircle == null) {
            startCircle = addMarker(R.drawable.nav_start_marker_icon, position, 0f, 0.5f, 0.5f, zIndex);
        } else {
            startCircle.setPosition(position);
        }
    }

    /** Draws the circle at the route's end, or moves it. */
    public void showEndCircle(LatLng position, int zIndex) {
        if (position == null) {
            return;
        }
        if (endCircle == null) {
            endCircle = addMarker(R.drawable.nav_end_marker_icon, position, 0f, 0.5f, 0.5f, zIndex);
        } else {
            endCircle.setPosition(position);
        }
    }

    /** Draws the marker of the destination the driver was given when it is not the route's own end. */
    public void showRouteEndMarker(LatLng position) {
        if (position == null) {
            return;
        }
        if (routeEndMarker == null) {
            routeEndMarker = addMarker(R.drawable.nav_end_marker_icon, position, 0f, 0.5f, 1f, 98);
        } else {
            routeEndMarker.setPosition(position);
        }
    }

    /** Replaces the pass-point markers by the route's pass points (none for null). */
    public void showRouteMarkers(List<RouteMarkerInfo> infos) {
        clearRouteMarkers();
        if (infos == null) {
            return;
        }
        for (RouteMarkerInfo info : infos) {
            if (info.position != null) {
                routeMarkers.add(addMarker(info.resId != 0 ? info.resId : R.drawable.map_router_reservation_order_passway_marker,
                        info.position, 0f, 0.5f, 1f, info.zIndex));
            }
        }
    }

    /** The position of the first pass point marker, or null. */
    public LatLng getFirstRouteMarker() {
        return routeMarkers.isEmpty() ? null : routeMarkers.get(0).getPosition();
    }

    /**
     * Shows the wait guide at the route's point of the intersection where the car waits (its
     * point index on the route); false when the route has no such point.
     */
    public boolean showWaitGuide(List<LatLng> routePoints, RouteIntersectionInfo info, Rect rect) {
        if (routePoints == null || info == null || info.pointIndex < 0 || info.pointIndex >= routePoints.size()) {
            removeWaitGuideMarker();
            return false;
        }
        LatLng position = routePoints.get(info.pointIndex);
        if (waitGuideMarker == null) {
            waitGuideMarker = addMarker(R.drawable.map_router_reservation_order_passway_marker, position, 0f, 0.5f, 1f, 96);
        } else {
            waitGuideMarker.setPosition(position);
        }
        return true;
    }

    /** Removes the wait guide; true when one was shown. */
    public boolean removeWaitGuideMarker() {
        if (waitGuideMarker == null) {
            return false;
        }
        waitGuideMarker.remove();
        waitGuideMarker = null;
        return true;
    }

    /**
     * Replaces the pass-point markers by markers at the points, each with its place in the order
     * (indexes, one per point).
     */
    public void drawRoutePoints(List<LatLng> points, int zIndex, int[] indexes) {
        List<d8.MarkerItem> items = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            d8.MarkerItem item = new d8.MarkerItem();
            item.position = points.get(i);
            item.zIndex = zIndex;
            item.modes = indexes != null && i < indexes.length ? indexes[i] : 0;
            items.add(item);
        }
        refreshRouteMarkers(items);
        routeData = items;
    }

    /** The pass-point markers drawn last by {@link #drawRoutePoints}. */
    public List<d8.MarkerItem> getRouteData() {
        return routeData;
    }

    /** Draws the start marker at the point (nothing for no point). */
    public void drawStartMarker(LatLng position, int zIndex) {
        if (position == null) {
            startData = null;
            return;
        }
        showStartMarker(position, R.drawable.nav_start_marker_icon, zIndex);
        d8.MarkerItem item = new d8.MarkerItem();
        item.position = position;
        item.zIndex = zIndex;
        startData = new ArrayList<>();
        startData.add(item);
    }

    /** The start marker drawn by {@link #drawStartMarker}, or null when none was. */
    public List<d8.MarkerItem> getStartData() {
        return startData;
    }

    /** Adds one marker with the picture, position, rotation, anchor and z-index. */
    public Marker addMarker(BitmapDescriptor icon, LatLng position, float rotation, float anchorU, float anchorV, int zIndex) {
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .anchor(anchorU, anchorV)
                .icon(icon)
                .rotation(rotation)
                .zIndex(zIndex);
        return map.addMarker(options);
    }

    /** Draws the end marker with the icon, or moves it (nothing for no position). */
    public void showEndMarker(LatLng position, int zIndex, int iconRes) {
        if (position == null) {
            return;
        }
        if (endMarker == null) {
            endMarker = addMarker(iconRes, position, 0f, 0.5f, 1f, zIndex);
        } else {
            endMarker.setPosition(position);
        }
    }

    /** Draws where the driver's own trip starts, with its picture, or moves it. */
    public void showDriverStartMarker(BitmapDescriptor icon, LatLng position, int zIndex) {
        if (driverStartMarker == null) {
            driverStartMarker = addMarker(icon, position, 0f, 0.5f, 1f, zIndex);
        } else {
            driverStartMarker.setPosition(position);
        }
    }

    /** Draws where the driver's own trip ends, with its picture, or moves it. */
    public void showDriverEndMarker(BitmapDescriptor icon, LatLng position, int zIndex) {
        if (driverEndMarker == null) {
            driverEndMarker = addMarker(icon, position, 0f, 0.5f, 1f, zIndex);
        } else {
            driverEndMarker.setPosition(position);
        }
    }

    /** Replaces the numbered pass point markers by the given ones (none for null), at the anchor. */
    public void showDirectionMarkers(List<NodeMarker> markers, float anchorU, float anchorV) {
        clearMarkers(directionMarkers);
        if (markers == null) {
            return;
        }
        for (NodeMarker marker : markers) {
            if (marker.position != null) {
                directionMarkers.add(addMarker(marker.resId, marker.position, 0f, anchorU, anchorV, marker.zIndex));
            }
        }
    }

    /** Replaces the label markers by the given ones (none for null). */
    public void showGuideMarkers(List<MarkerItem> items, int zIndex) {
        clearMarkers(guideMarkers);
        if (items == null) {
            return;
        }
        for (MarkerItem item : items) {
            if (item != null && item.latLng != null && item.bitmapDescriptor != null) {
                guideMarkers.add(addMarker(item.bitmapDescriptor, item.latLng, 0f, 0.5f, 0.5f, zIndex));
            }
        }
    }

    public List<Marker> getGuideMarkers() {
        return guideMarkers;
    }

    /** Moves the car to the fix, turned to its bearing (draws it on the first fix). */
    public void updateCarMarker(DIDILocation location, int zIndex) {
        if (location == null) {
            return;
        }
        showCarMarker(new LatLng(location.getLatitude(), location.getLongitude()), location.getBearing(), zIndex);
    }

    private static void clearMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
