/*
 * Stands in for the guidance engine (engine.NavEngine); the tree names it as a type only.
 */
package engine;

public interface NavEngine {
}
