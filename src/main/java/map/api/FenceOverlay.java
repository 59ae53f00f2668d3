package map.api;

/**
 * A fence drawn on the map, as js.SearchMapView's showFences takes a list of them; no caller calls
 * a member of it.
 */
public interface FenceOverlay {
}
