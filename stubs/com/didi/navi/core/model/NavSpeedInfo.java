package com.didi.navi.core.model;

/**
 * Stand-in for the navigation/map SDK's nav speed info (com.didi.navi.core.model.NavSpeedInfo); the app's code names it as a
 * parameter or result type only.
 */
public class NavSpeedInfo {
}
