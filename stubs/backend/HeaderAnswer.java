/*
 * Part of the backend stand-in: an endpoint's answer that also carries response headers (as the speech
 * gateway's login gives its session token in a header); its body is sent as any answer is.
 */
package backend;

import java.util.Map;

public final class HeaderAnswer {
    public final Map<String, String> headers;
    public final Object body;

    public HeaderAnswer(Map<String, String> headers, Object body) {
        this.headers = headers;
        this.body = body;
    }
}
