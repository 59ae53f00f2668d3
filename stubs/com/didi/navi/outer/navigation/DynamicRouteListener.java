package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's dynamic route listener (com.didi.navi.outer.navigation.DynamicRouteListener); the app's code names it as a
 * parameter or result type only.
 */
public interface DynamicRouteListener {
    public class TextParam {
    }
}
