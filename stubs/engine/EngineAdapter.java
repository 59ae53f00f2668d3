/*
 * Stands in for the guidance engine's adapter type (engine.EngineAdapter); the tree names it as a type only.
 */
package engine;

public interface EngineAdapter {
}
