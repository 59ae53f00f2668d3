package http;

import java.util.Map;

/**
 * A GET that network.HttpRequestCaller sends: its url and the headers to send with it (none when
 * null).
 */
public class HttpRequest {

    private final String url;
    private final Map<String, String> headers;

    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
