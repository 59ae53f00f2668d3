/*
 * Holds one destination's position, name and POI id in final fields that are set once in the
 * constructor and only read afterwards; nothing checks them, so any may be null.
 */
package navmodel;

import com.didi.map.outer.model.LatLng;

/**
 * A destination: its position, name and POI id.
 */
public class DestinationInfo {
    private final LatLng position;
    private final String name;
    private final String uid;

    public DestinationInfo(LatLng position, String name, String uid) {
        this.position = position;
        this.name = name;
        this.uid = uid;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }
}
