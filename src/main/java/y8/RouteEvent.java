package y8;

import java.util.List;

import d8.MarkerItem;

/**
 * Posted when a car-pool scene drew its pick-up markers: the markers drawn, for the parts of the
 * page that place themselves by them.
 */
public class RouteEvent {
    private final List<MarkerItem> markers;

    public RouteEvent(List<MarkerItem> markers) {
        this.markers = markers;
    }

    public List<MarkerItem> getMarkers() {
        return markers;
    }
}
