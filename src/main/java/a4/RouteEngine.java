package a4;

/**
 * The route engine an engine facade is built with (its config store); the tree names it as a type only.
 */
public interface RouteEngine {
}
