/*
 * Single-method callback that delivers a RouteResult to the listener.
 */
package f0;

import h0.RouteResult;

public interface RouteResultListener {
    void onResult(RouteResult routeResult);
}
