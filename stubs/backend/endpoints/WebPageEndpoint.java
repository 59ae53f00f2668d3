/*
 * Part of the backend stand-in (stands in for the web host of the app's pages): "index.html" under any path,
 * and the settings page ("setting"), is a page of the host, a small HTML document naming its path.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

public final class WebPageEndpoint implements EndpointHandler {

    public static final String NAME = "index.html";

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        return "<!DOCTYPE html><html><head><title>" + request.path + "</title></head><body><p>" + request.path
                + "</p></body></html>";
    }
}
