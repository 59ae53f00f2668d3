package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation SDK's intersection record (com.didi.navi.outer.navigation.
 * RouteIntersectionInfo): the kind of an intersection, its route point index and its text,
 * its code, distance and name.
 */
public class RouteIntersectionInfo {
    public int kind;
    public int pointIndex;
    public int coorIndex;
    public String info;
    /** The intersection's code, its distance from the car along the route (metres) and its name. */
    public String intersectionCode = "";
    public int leftDistanceToIntersection;
    public String intersectionDes = "";
    public com.didi.map.outer.model.LatLng targetPosition;
}
