/*
 * Declares a single callback that receives one RouteDetails as the ping result.
 */
package g7;

import ca.RouteDetails;

public interface PingCallback {
    void onPingResult(RouteDetails route);
}
