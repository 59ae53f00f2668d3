/*
 * Part of the backend stand-in (stands in for the app's servers): one request as an endpoint
 * handler sees it — endpoint name, method, path, headers and the parameters from the query string
 * and the body (form, JSON object or multipart text fields).
 */
package backend;

import java.util.Collections;
import java.util.Map;

public final class BackendRequest {
    public final String endpoint;
    public final String method;
    public final String path;
    public final Map<String, String> headers;
    public final Map<String, String> params;
    /** The raw body as sent (a protobuf request's bytes, for one). */
    public byte[] body = new byte[0];

    BackendRequest(String endpoint, String method, String path, Map<String, String> headers, Map<String, String> params) {
        this.endpoint = endpoint;
        this.method = method;
        this.path = path;
        this.headers = Collections.unmodifiableMap(headers);
        this.params = Collections.unmodifiableMap(params);
    }

    /** A parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** A header (names are compared without case), or null. */
    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }
}
