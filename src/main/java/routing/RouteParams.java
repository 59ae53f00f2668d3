package routing;

/** The parameters of a route option the message switch applies (message 1049). */
public class RouteParams {
}
