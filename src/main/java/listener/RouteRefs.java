package listener;

/** The engine's references to its routes. */
public class RouteRefs {

    /** A reference to one route. */
    public static class RouteRef {
    }
}
