/*
 * Stands in for the navigation SDK's guidance wrapper (com.didi.hawiinav.outer.navigation.
 * NavigationWrapper_V2), the native route-guidance session. It keeps the route it is switched to;
 * no guidance runs behind it.
 */
package com.didi.hawiinav.outer.navigation;

import java.util.ArrayList;

import ca.RouteDetails;
import p3.Route;

public class NavigationWrapper_V2 {
    private Route navRoute;
    /** The flags the session was given (none by default). */
    public common.NavigationFlag navigationFlag;
    /** The icons of the unreasonable-route reasons on the map, by their position key. */
    public final java.util.HashMap<String, com.didi.map.core.element.ReasonForUnreasonableRouteIconParam> reasonIcons = new java.util.HashMap<>();

    public common.NavigationFlag getNavigationFlag() {
        return navigationFlag;
    }

    /** Puts the reason icons of a route on the map; a later icon under the same key replaces the earlier one. */
    public void addReasonForUnreasonableRouteIcon(java.util.HashMap<String, com.didi.map.core.element.ReasonForUnreasonableRouteIconParam> icons) {
        reasonIcons.putAll(icons);
    }

    /** Switches the session to the given route. */
    public void changeNavRoute(Route route) {
        navRoute = route;
    }

    /** The plans as route details, in their order; null stays null. */
    public static ArrayList<RouteDetails> getArrayList(ArrayList<? extends RouteDetails> plans) {
        if (plans == null) {
            return null;
        }
        return new ArrayList<RouteDetails>(plans);
    }
}
