/*
 * Empty interfaces that name the navigator's listener, view and session roles.
 */
package n9;

import c9.RouteContract;

public interface NavigatorContract {

    interface NavigatorListener {
    }

    interface NavigatorView extends RouteContract.View {
    }

    interface SessionHandler {
    }
}
