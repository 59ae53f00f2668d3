package com.didi.map.outer.model;

/**
 * Stand-in for the navigation/map SDK's destination aoi (com.didi.map.outer.model.DestinationAoi); the app's code names it as a
 * parameter or result type only.
 */
public class DestinationAoi {
}
