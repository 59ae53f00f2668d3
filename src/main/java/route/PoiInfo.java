package route;

import com.didi.map.outer.model.LatLng;

/**
 * A place of the order's route as the navigation takes it: position, name and POI id.
 */
public class PoiInfo {
    private final LatLng position;
    private final String name;
    private final String uid;

    public PoiInfo(LatLng position, String name, String uid) {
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
