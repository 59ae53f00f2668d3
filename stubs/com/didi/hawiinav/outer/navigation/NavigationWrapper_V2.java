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
