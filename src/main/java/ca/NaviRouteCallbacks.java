package ca;

/**
 * The navi route callbacks that the navigation contracts pass along.
 */
public interface NaviRouteCallbacks {
    public interface RouteCallback {
    }
}
