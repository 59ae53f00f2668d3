package routing;

/** The route that the message switch's session holds. */
public class NavRoute {
}
