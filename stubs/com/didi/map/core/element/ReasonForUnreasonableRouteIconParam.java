/*
 * Stands in for the map engine's icon of why a route looks unreasonable
 * (com.didi.map.core.element.ReasonForUnreasonableRouteIconParam): the reason's kind and traffic
 * rule, where it stands on the route and on the ground, the icon's angle, and the links it covers.
 */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class ReasonForUnreasonableRouteIconParam {
    public int type;
    public int trafficRegulationsType;
    public int coorIndex;
    public double shapeOffset;
    public LatLng actualLocation;
    public int iconAngle;
    public String reasonID;
    public boolean oneTheRoute;
    public String routeId;
    public List<ReasonForUnreasonableRouteLinkAttr> linkList;
}
