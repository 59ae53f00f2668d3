/*
 * Draws a two-point line on the map from a start point to an end point, and while location updates
 * run, moves the start point to the device's reported position. setRoute stores both ends and
 * draws the line. startLocate registers the listener, and each location fix passes through
 * updateStartPoint, which redraws only when the start point moves more than 5 screen pixels. The
 * active flag gates these fixes: drawPolyline sets it, while removePolyline (when a line exists)
 * and destroy clear it. destroy unregisters and drops the listener and removes the line.
 */
package com.sdk.address.address.confirm.departure;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolylineOptions;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import icon.IconFactory;

import overlay.MapOverlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalkRouteRenderer {
    /**
     * While this is false, the location listener ignores every fix.
     */
    public boolean active = true;
    public DIDILocationListener locationListener;
    public DIDILocationUpdateOption updateOption;
    public Polyline polyline;
    public MapView mapView;

    public LatLng startPoint;
    public LatLng endPoint;

    public WalkRouteRenderer(@NonNull MapView mapView, String uid) {
        this.mapView = mapView;
        locationListener = new DIDILocationListener() {
            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }

            @Override
            public void onLocationChanged(DIDILocation location) {
                if (!WalkRouteRenderer.this.active || location == null) {
                    return;
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // the current location becomes the new start of the route
                WalkRouteRenderer.this.updateStartPoint(latLng);
            }

            @Override
            public void onLocationError(int errorCode, ErrInfo errInfo) {

            }

        };
        DIDILocationUpdateOption option = DIDILocationManager.getInstance(this.mapView.getContext()).newUpdateOption();
        this.updateOption = option;
        // The tag joins uid with "walkroute"; for example, uid "u1" gives "u1walkroute".
        option.setBusinessTag(uid + "walkroute");
    }

    public final void removePolyline() {
        if (this.polyline != null) {
            // active is cleared only when a line actually exists.
            active = false;
            mapView.getMap().removePolyline(polyline);
            polyline = null;
        }
    }

    public List<MapOverlay> getPolylines() {
        Polyline polyline = this.polyline;
        if (polyline != null) {
            // Returns the single line in a fixed-size list, or null rather than an empty list when
            // nothing is drawn.
            return Arrays.asList(new MapOverlay[]{polyline});
        }
        return null;
    }

    public void destroy() {
        active = false;
        if (this.locationListener != null) {
            DIDILocationManager.getInstance(this.mapView.getContext()).removeLocationUpdates(this.locationListener);
            // The listener is nulled after it is unregistered, so a second destroy call does not
            // unregister it again.
            this.locationListener = null;
        }
        if (this.polyline != null) {
            clear();
            this.polyline = null;
        }
    }

    public void stopLocate() {
        DIDILocationManager.getInstance(this.mapView.getContext()).removeLocationUpdates(this.locationListener);
    }

    public void setRoute(LatLng start, LatLng end) {
        this.startPoint = start;
        this.endPoint = end;
        // Only the end point is passed in; the start point comes from the field set just above, so
        // it must be assigned before drawing.
        drawPolyline(end);
    }

    public void clear() {
        removePolyline();
        polyline = null;
    }

    public final void drawPolyline(LatLng latLng) {
        active = true;
        // The first call builds a styled line; later calls keep that style and only replace the
        // points.
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.lineType(2);
            // There are always exactly two points: startPoint, then the given point.
            List<LatLng> points = new ArrayList<>(2);
            points.add(startPoint);
            points.add(latLng);
            polylineOptions.points(points);
            polylineOptions.icon(IconFactory.getIcon(8));
            polylineOptions.hundredthirteenklawg(1);
            polylineOptions.hundredthirteencrelsxy(3);
            polylineOptions.texture("color_point_texture_didi_start.png");
            polylineOptions.hundredthirteenkgwxvmefm(true);
            polylineOptions.l(20.0d);
            polylineOptions.h(5.0f);
            // The returned handle is the one that later setPoints and removePolyline act on.
            this.polyline = mapView.getMap().addPolyline(polylineOptions);
            return;
        }
        List<LatLng> points = new ArrayList<>(2);
        points.add(startPoint);
        points.add(latLng);
        this.polyline.setPoints(points);
    }

    public void startLocate() {
        DIDILocationManager.getInstance(this.mapView.getContext()).requestLocationUpdates(this.locationListener, this.updateOption);
    }

    public void updateStartPoint(LatLng latLng) {
        // If there is no line or any part of the map is missing, the update is skipped and
        // startPoint stays as it was, so fixes that arrive before setRoute never set a start
        // point.
        if (polyline != null && mapView != null && mapView.getMap() != null && mapView.getMap().getProjection() != null) {
            /*
            先把地图上的坐标转成点
             */
            PointF oldStartScreen = mapView.getMap().getProjection().toScreenLocation(startPoint);
            PointF newStartScreen = mapView.getMap().getProjection().toScreenLocation(latLng);
            // Example: the old start at (100,100) and the new one at (103,104) give dx=-3 and
            // dy=-4, a distance of exactly 5, so there is no redraw; (104,104) gives about 5.66
            // and the line is redrawn.
            double dx = (double) (oldStartScreen.x - newStartScreen.x);
            double dy = (double) (oldStartScreen.y - newStartScreen.y);
            // redraw only when the start moved more than 5 pixels on screen
            if (Math.sqrt((dx * dx) + (dy * dy)) > 5.0d) {
                // startPoint moves only when the line is redrawn, so small drifts add up against
                // the last drawn start until they pass 5 pixels.
                startPoint = latLng;
                drawPolyline(endPoint);
            }
        }
    }

}
