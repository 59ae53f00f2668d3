package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A place of an order's route that the driver goes to (start or end): its position and the name
 * of its POI.
 */
public class RoutePoi {
    public LatLng position;
    public String poiName;
}
