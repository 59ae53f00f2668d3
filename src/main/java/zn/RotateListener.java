/*
 * Callback for one rotation step, in degrees, around a pivot point (px, py).
 */
package zn;

public interface RotateListener {
    void onRotate(float angle, float px, float py);
}
