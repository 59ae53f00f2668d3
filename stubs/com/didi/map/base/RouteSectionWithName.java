/*
 * Stands in for the map SDK's named route section (com.didi.map.base.RouteSectionWithName): a road
 * name over the route's coordinate indexes startNum..endNum.
 */
package com.didi.map.base;

public class RouteSectionWithName {
    public String roadName;
    public int startNum;
    public int endNum;
}
