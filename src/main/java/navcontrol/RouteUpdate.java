package navcontrol;

/**
 * The route update that the navigation contracts pass along.
 */
public class RouteUpdate {
}
