package ca;

/**
 * The navigation event callback as the route control listens with it.
 */
public interface NaviEventListener extends NaviEventCallback {
}
