package g7;

import ca.RouteDetails;

import java.util.ArrayList;

/**
 * Callbacks for route search results, updates, errors and changes of the selected route.
 */
public interface RouteListener {
    void onRouteFound(ArrayList<RouteDetails> routes, String source);
    /**
     * The reroute flag separates a recalculated route from a plain refresh of the same search.
     */
    void onRouteUpdated(ArrayList<RouteDetails> routes, String source, boolean reroute);
    void onRouteError();
    void onRouteRefresh();
    void onRouteCleared();
    void onIndexChanged(int index);
    /** The plan came back with no route. */
    void onNoRoute();
    /** A reroute starts; the toast behaviour says what to show the driver. */
    void onToastShown(int toastBehavior);
    /** Rerouting keeps failing on the network: the "way out" mode starts. */
    void onWayoutStart();
}
