/*
 * Single-method callback that passes a zoom level as a float.
 */
package f0;

public interface ZoomListener {
    void onZoomChanged(float zoom);
}
