package ca;

/**
 * The route option that the navigation contracts pass along.
 */
public class RouteOption {
}
