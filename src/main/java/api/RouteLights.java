package api;

/**
 * The traffic lights of a route: each light answers where it stands on the route (its point
 * index), its countdown in seconds, whether it has a value and its key.
 */
public interface RouteLights {
    interface LightInfo {
        int getPointIndex();

        int getTimeSeconds();

        boolean hasValue();

        int getKey();
    }
}
