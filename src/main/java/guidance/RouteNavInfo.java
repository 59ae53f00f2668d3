package guidance;

/**
 * The route nav info that the navigation contracts pass along.
 */
public class RouteNavInfo {
}
