package y9;

/**
 * The matched route info that the navigation contracts pass along.
 */
public class MatchedRouteInfo {
}
