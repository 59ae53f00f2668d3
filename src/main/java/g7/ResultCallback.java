package g7;

import java.util.ArrayList;

import ca.RouteDetails;

/**
 * Told when a route plan starts and what it found (null when it failed), with the server's code.
 */
public interface ResultCallback {
    void onStart();

    void onResult(ArrayList<RouteDetails> routes, String errorCode);
}
