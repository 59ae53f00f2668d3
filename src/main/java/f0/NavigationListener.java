/*
 * Listener for navigation start, pause, stop and reset, and for route lists delivered together
 * with a string.
 */
package f0;

import h0.RouteInfoProxy;

import java.util.ArrayList;

public interface NavigationListener {
    void onNavigationPause();

    void onNavigationReset();

    void onNavigationStart();

    void onNavigationStop();

    void onRouteChanged(ArrayList<RouteInfoProxy> routes, String str);

    void onRoutesUpdated(ArrayList<RouteInfoProxy> routes, String str);
}
