package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A pass point (stopover) of the order's route (see {@link WayPoint}), under the name its callers
 * import: name, POI id, address, position and its place in the order.
 */
public class hundredthirteenvmeeowib_2 extends WayPoint {
    public String pointAddress;

    public hundredthirteenvmeeowib_2(String pointName, String pointUID, String pointAddress, LatLng pointLatLng,
            int pointPosition) {
        this.pointName = pointName;
        this.pointUID = pointUID;
        this.pointAddress = pointAddress;
        this.pointLatLng = pointLatLng;
        this.pointPosition = pointPosition;
    }

    @Override
    public String toString() {
        return "WayPoint{name=" + pointName + ", uid=" + pointUID + ", position=" + pointPosition + ", latLng="
                + pointLatLng + "}";
    }
}
