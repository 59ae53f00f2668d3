package j3;

import com.didi.map.outer.model.Marker;

import java.util.List;

import ca.CameraDescriptor;

/**
 * What the navigation tells its camera bubbles: the cameras ahead (shown, updated, passed), the
 * bubbles shown or hidden (setNightMode), the map's traffic and styled modes, the car and
 * destination markers, the page's resume and end.
 */
public interface CameraBubbleView {
    void onResume();

    void setEnabledFlag(boolean flag);

    void setTrafficMode(boolean trafficMode);

    void onMarkerChanged(Marker marker);

    void setDestMarker(Marker marker);

    void clearRoute();

    void showRoutes(List<CameraDescriptor> cameras);

    void removeCamera(CameraDescriptor camera);

    /** Shows (true) or hides (false) the bubbles. */
    void setNightMode(boolean visible);

    void onDestroy();

    void setStyledMode(boolean styled);
}
