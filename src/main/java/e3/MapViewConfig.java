/*
 * Holds map-view settings, defaulting to start view on, start distance 50 and scale 18.
 */
package e3;

public class MapViewConfig {
    public boolean openStartView = true;
    public int startDist = 50;
    public float scale = 18f;
}
