package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's traffic cause info (com.didi.navi.outer.navigation.TrafficCauseInfo); the app's code names it as a
 * parameter or result type only.
 */
public class TrafficCauseInfo {
}
