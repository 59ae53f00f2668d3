package p3;

/**
 * The primary or secondary route model the engine facade keeps; the tree names it as a type only.
 */
public class RouteModel {
}
