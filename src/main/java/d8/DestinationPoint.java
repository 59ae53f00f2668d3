package d8;

import com.didi.map.outer.model.LatLng;

/**
 * A new destination of the order: its position and name.
 */
public class DestinationPoint {
    public LatLng position;
    public String name = "";

    public DestinationPoint(LatLng position, String name) {
        this.position = position;
        this.name = name;
    }

    public LatLng getPosition() {
        return position;
    }
}
