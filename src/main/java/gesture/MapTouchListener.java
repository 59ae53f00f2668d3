package gesture;

/**
 * A listener of touches on the map, as map.api.MapController's setTouchListener takes it; no
 * caller calls a member of it.
 */
public interface MapTouchListener {
}
