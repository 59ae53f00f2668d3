package overlay;

/**
 * Stand-in for the map SDK's overlay type (issue 16): something put on the map (a line, a polygon).
 */
public interface MapOverlay {
}
