/*
 * Callback that receives either a route list with a string, or a failure with no details.
 */
package f0;

import h0.RouteInfoProxy;

import java.util.ArrayList;

public interface RoutesCallback {
    void onRoutesReceived(ArrayList<RouteInfoProxy> routes, String str);

    void onRequestFailed();
}
