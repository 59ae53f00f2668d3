/*
 * Part of the backend stand-in (stands in for the app's servers): answers one endpoint from the
 * backend state and the request. The answer is serialized to JSON (a Map, a JsonObject or any
 * object Gson can write); a byte[] answer (a protobuf message) is sent as it is.
 */
package backend;

public interface EndpointHandler {
    Object handle(BackendRequest request, BackendState state);
}
