package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A place of a ride-sharing trip (its start or end): position, POI name and POI id.
 */
public class NavPoint {
    public LatLng position;
    public String poiName;
    public String pointUID;

    public NavPoint() {
    }

    public NavPoint(LatLng position, String poiName, String pointUID) {
        this.position = position;
        this.poiName = poiName;
        this.pointUID = pointUID;
    }
}
