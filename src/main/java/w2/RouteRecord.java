package w2;

/**
 * What the engine facade records of a route, by route id (NaviEngine.getRouteInfoMap); the tree names it as a type only.
 */
public class RouteRecord {
}
