package n8;

import com.didi.map.outer.model.LatLng;

/**
 * The traffic-event marker of a map scene, as the traffic report popups show and clear it.
 */
public interface MarkerManager {
    void clearTrafficMarker();

    void showTrafficEvent(LatLng position, int status);
}
