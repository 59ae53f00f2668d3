package com.didi.map.core.element;

/**
 * Stand-in for the navigation/map SDK's map extend icon (com.didi.map.core.element.MapExtendIcon); the app's code names it as a
 * parameter or result type only.
 */
public class MapExtendIcon {
}
