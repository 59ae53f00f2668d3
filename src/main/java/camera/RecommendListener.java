package camera;

/**
 * Hears about a recommendation the guidance panel shows (the panel takes one with the
 * recommendation's type and text).
 */
public interface RecommendListener {
}
