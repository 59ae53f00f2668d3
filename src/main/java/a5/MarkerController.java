package a5;

import com.didi.map.outer.model.Marker;

import java.util.List;

/**
 * Moves one marker through the positions a device reports: started for a device at a first
 * state, fed waypoints, shown or placed at once, destroyed.
 */
public interface MarkerController {
    Marker get();

    void destroy();

    void addWaypoints(List<MarkerState> waypoints);

    void setVisible2(MarkerState waypoint, boolean show);

    void start(DeviceWrapper device, MarkerState waypoint);
}
