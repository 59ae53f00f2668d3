package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's navigation traffic result (com.didi.navi.outer.navigation.NavigationTrafficResult); the app's code names it as a
 * parameter or result type only.
 */
public class NavigationTrafficResult {
}
