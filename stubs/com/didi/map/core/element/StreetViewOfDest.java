package com.didi.map.core.element;

/**
 * Stand-in for the navigation/map SDK's street view of dest (com.didi.map.core.element.StreetViewOfDest); the app's code names it as a
 * parameter or result type only.
 */
public class StreetViewOfDest {
}
