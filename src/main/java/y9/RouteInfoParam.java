package y9;

/**
 * Route information handed to the engine (NaviEngine.setRouteInfo); the tree names it as a type only.
 */
public class RouteInfoParam {
}
