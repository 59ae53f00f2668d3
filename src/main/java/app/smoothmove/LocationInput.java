package app.smoothmove;

/**
 * The location input the engine facade is given (NaviEngine.setLocationData); the tree names it as a type only.
 */
public class LocationInput {
}
