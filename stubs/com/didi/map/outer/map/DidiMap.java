/*
 * Stands in for the outer map SDK's map (com.didi.map.outer.map.DidiMap). Nothing is rendered: the
 * map keeps the camera, padding, mode and traffic settings that the app's code sets, so the app's
 * logic can be checked. Screen positions come from a plain Mercator projection of the camera.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

import java.util.HashSet;
import java.util.Set;

public class DidiMap {
    /** Told when an animated camera move ends or is cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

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
        cameraPosition = update.applyTo(cameraPosition);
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
}
