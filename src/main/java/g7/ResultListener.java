/*
 * Reports either a list of RouteDetails with an id, or a failure with no arguments.
 */
package g7;

import ca.RouteDetails;

import java.util.ArrayList;

public interface ResultListener {
    void onResult(ArrayList<RouteDetails> routes, String id);
    void onFailed();
}
