/*
 * Receives a smoothed heading plus the raw pitch and roll.
 */
package j0;

public interface HeadingListener {
    void onHeadingChanged(float heading, float pitch, float roll);
}
