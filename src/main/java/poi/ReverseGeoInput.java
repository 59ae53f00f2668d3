package poi;

import com.didi.sdk.business.api.MapModels;

/** A point to find the place of (MapServiceProvider.reverseGeo). */
public class ReverseGeoInput {

    private final MapModels.LatLng location;

    public ReverseGeoInput(MapModels.LatLng location) {
        this.location = location;
    }

    public MapModels.LatLng getLocation() {
        return location;
    }
}
