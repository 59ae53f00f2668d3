package navapi;

/** The route data the engine reports (messages 1012, 1013 and 1048 of the message switch). */
public class NavRouteInfo {
}
