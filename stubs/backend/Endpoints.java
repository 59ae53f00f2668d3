/*
 * Part of the backend stand-in (stands in for the app's servers): the one place where endpoint
 * handlers are registered, one per endpoint name. A part adds its endpoints here: one line each,
 * with the handler class under backend/endpoints.
 */
package backend;

import backend.endpoints.AppUpdateEndpoint;
import backend.endpoints.IndexEndpoint;
import backend.endpoints.RouteEndpoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Endpoints {

    private Endpoints() {
    }

    /** Endpoint name (e.g. "dIndex") to its handler. */
    static Map<String, EndpointHandler> all() {
        Map<String, EndpointHandler> handlers = new HashMap<>();
        // home (guest and driver home page)
        handlers.put("dIndex", new IndexEndpoint());
        // app upgrade
        handlers.put("dAppUpdate", new AppUpdateEndpoint());
        // map and navigation: route planning
        handlers.put("dOrderRoute", new RouteEndpoint());
        return Collections.unmodifiableMap(handlers);
    }
}
