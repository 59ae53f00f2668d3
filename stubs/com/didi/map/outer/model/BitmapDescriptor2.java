package com.didi.map.outer.model;

/**
 * Stand-in for the navigation/map SDK's bitmap descriptor2 (com.didi.map.outer.model.BitmapDescriptor2); the app's code names it as a
 * parameter or result type only.
 */
public class BitmapDescriptor2 {
}
