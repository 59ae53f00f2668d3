package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's search route result wrapper (com.didi.navi.outer.navigation.SearchRouteResultWrapper); the app's code names it as a
 * parameter or result type only.
 */
public class SearchRouteResultWrapper {
}
