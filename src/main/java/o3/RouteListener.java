package o3;

/**
 * Told of the routes of a navigation session (a4.NaviController.setRouteListener); the tree names it as a type only.
 */
public interface RouteListener {
}
