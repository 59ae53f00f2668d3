package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation SDK's navigation data of a route plan (com.didi.navi.outer.json.
 * NavigationData): whether the plan makes local navigation mandatory.
 */
public class NavigationData {
    public boolean mandatory;
}
