package com.didi.map.base;

/**
 * Stand-in for the navigation/map SDK's traffic event route point (com.didi.map.base.TrafficEventRoutePoint); the app's code names it as a
 * parameter or result type only.
 */
public class TrafficEventRoutePoint {
}
