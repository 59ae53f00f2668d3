package z9;

/**
 * A route segment the engine facade keeps (routeSegments); the tree names it as a type only.
 */
public class Segment {
}
