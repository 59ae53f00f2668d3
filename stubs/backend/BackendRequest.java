/*
 * Part of the backend stand-in (stands in for the app's servers): one request as an endpoint
 * handler sees it — endpoint name, method, path, headers and the parameters from the query string
 * and the body (form, JSON object or multipart text fields), and the raw body (a protobuf request).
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
    public final byte[] body;

    BackendRequest(String endpoint, String method, String path, Map<String, String> headers, Map<String, String> params,
            byte[] body) {
        this.endpoint = endpoint;
        this.method = method;
        this.path = path;
        this.headers = Collections.unmodifiableMap(headers);
        this.params = Collections.unmodifiableMap(params);
        this.body = body;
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
