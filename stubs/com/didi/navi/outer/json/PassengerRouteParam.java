package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation/map SDK's passenger route param (com.didi.navi.outer.json.PassengerRouteParam); the app's code names it as a
 * parameter or result type only.
 */
public class PassengerRouteParam {
}
