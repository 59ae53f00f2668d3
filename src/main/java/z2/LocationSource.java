/*
 * Pushes locations to registered listeners and, on request, returns the latest fix and current
 * speed.
 */
package z2;

public interface LocationSource {
    void register(com.didi.hawiinav.location.NavLocationListener listener);
    void unregister(com.didi.hawiinav.location.NavLocationListener listener);
    k5.NavLocation getLatestLocation();

    double getSpeed();
}
