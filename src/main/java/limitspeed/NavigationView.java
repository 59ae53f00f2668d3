package limitspeed;

import com.didi.map.outer.model.MapStatus;

import java.util.List;

import ca.CameraDescriptor;

/**
 * What the navigation map tells its camera bubble layer: the cameras ahead (shown, removed), the
 * map's state and style (bubbles shown or hidden, night palette, styled and photo mode), and the
 * page's pause and end.
 */
public interface NavigationView {
    void setStyled(boolean styled);

    /** Shows (true) or hides (false) the bubbles. */
    void setNightMode(boolean visible);

    void updateNightMode(boolean night);

    void setDestMarker(MapStatus status);

    void clearRoute();

    void removeCamera(CameraDescriptor camera);

    void showRoutes(List<CameraDescriptor> cameras);

    void onMapStatusChanged(MapStatus status);

    void onPause();

    void setPhotoMode(boolean photoMode);

    void onDestroy();
}
