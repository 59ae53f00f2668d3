package overlay;

/**
 * Stand-in for the map SDK's overlay type: something put on the map (a line, a polygon).
 */
public interface MapOverlay {
}
