/*
 * Maps the default route labels to display names by focus and route index.
 */
package j3;

public class RouteNames {
    public static final String ROUTE_CANDIDATE = "备选";
    public static final String CURRENT_ROUTE = "当前路线";
    public static final String ROUTE_ONE = "路线一";
    public static final String ROUTE_TWO = "路线二";
    public static final String ROUTE_THREE = "路线三";

    public static String normalizeRouteName(boolean focus, int routeIndex, String routeName) {
        if (isKnownRouteName(routeName)) {
            if (focus) {
                return CURRENT_ROUTE;
            }
            // Index 0 gives route one, 2 gives route three, 1 or any negative gives route two, and
            // 3 or above keeps the given name.
            return routeIndex == 0 ? ROUTE_ONE : routeIndex == 2 ? ROUTE_THREE : routeIndex < 3 ? ROUTE_TWO : routeName;
        }
        return routeName;
    }

    /**
     * routeName must be non-null, because a null passes the equals checks and then contains
     * throws.
     */
    public static boolean isKnownRouteName(String routeName) {
        return ROUTE_ONE.equals(routeName) || ROUTE_TWO.equals(routeName) || ROUTE_THREE.equals(routeName) || routeName.contains(ROUTE_CANDIDATE);
    }
}
