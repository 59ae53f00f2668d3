package com.didi.map.outer.model;

/**
 * Stand-in for the navigation/map SDK's car marker (com.didi.map.outer.model.CarMarker); the app's code names it as a
 * parameter or result type only.
 */
public class CarMarker {
}
