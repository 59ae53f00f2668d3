package ca;

/**
 * Where the car stands on the route: whether the last position attached to it, and the index of
 * the last route point passed.
 */
public class RouteProgress {
    public boolean isValidAttach;
    public int prePointIndex = -1;
}
