package com.didi.map.base.bubble.outroute;

/**
 * Stand-in for the map engine's avoid-route bubble record (com.didi.map.base.bubble.outroute.
 * NavRouteAvoidInterInfo): a spot the route avoids and why.
 */
public class NavRouteAvoidInterInfo {
    public long id;
    public String reason = "";
}
