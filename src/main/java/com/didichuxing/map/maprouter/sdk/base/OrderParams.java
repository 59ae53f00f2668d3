package com.didichuxing.map.maprouter.sdk.base;

/**
 * The trip scene of an order as the order page starts it: the route (start, end, way points, the
 * order) and the page's map settings for it (a JSON text, e.g. hide_dest_name_control).
 */
public class OrderParams extends TripScene {
    public String mapCustomConfig = "";

    public String getMapCustomConfig() {
        return mapCustomConfig;
    }
}
