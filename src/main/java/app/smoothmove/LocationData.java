package app.smoothmove;

/**
 * Smoothed location data handed to the engine facade (NaviEngineApi.setLocationData); the tree names it as a type only.
 */
public class LocationData {
}
