package y9;

/**
 * The driver's route preference a route was planned with (PathPreferenceTypes bit flags).
 */
public class RouteOption {
    public int preference;
}
