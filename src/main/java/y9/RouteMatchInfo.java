package y9;

import w2.MatchedPoint;

/**
 * Where the engine last matched the car: the route it is on and the matched point.
 */
public class RouteMatchInfo {
    public long routeId;
    public MatchedPoint matchedPoint;
}
