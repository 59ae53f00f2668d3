/*
 * Single-method callback that passes the new visibility as a boolean.
 */
package f0;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
