package maplistener;

/**
 * A touch listener that the common map's vendors take for markers and ground overlays; the empty
 * vendor drops it, and nothing in the tree implements or calls it yet.
 */
public interface TouchListener {
}
