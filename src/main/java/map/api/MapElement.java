package map.api;

/**
 * An element drawn on the map (line, circle, map controller); callers hold elements by this type only,
 * so it names no member of its own.
 */
public interface MapElement {
}
