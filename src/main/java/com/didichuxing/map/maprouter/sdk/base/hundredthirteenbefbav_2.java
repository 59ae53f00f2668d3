package com.didichuxing.map.maprouter.sdk.base;

/**
 * A point of the send-off scene's route, under the name its caller imports (see {@link RoutePoint}).
 */
public class hundredthirteenbefbav_2 extends RoutePoint {
    public hundredthirteenbefbav_2() {
    }

    public hundredthirteenbefbav_2(com.didi.common.map.model.LatLng position, String name, String uid) {
        super(position, name, uid);
    }
}
