package com.didi.navi.core.model;

/**
 * Stand-in for the navigation/map SDK's nav lost voices info (com.didi.navi.core.model.NavLostVoicesInfo); the app's code names it as a
 * parameter or result type only.
 */
public class NavLostVoicesInfo {
}
