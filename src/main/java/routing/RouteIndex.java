package routing;

/** The index of a route the engine scores (message 1024). */
public class RouteIndex {
}
