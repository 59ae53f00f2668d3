package http;

import java.io.InputStream;
import java.util.Map;

/**
 * A 200 answer as network.HttpRequestCaller builds it: the request it answers, the status and its
 * message, the headers, and the body both as a stream and as bytes.
 */
public class HttpResponse {

    private final HttpRequest request;
    private final int code;
    private final String message;
    private final Map<String, String> headers;
    private final InputStream inputStream;
    private final byte[] data;

    public HttpResponse(HttpRequest request, int code, String message, Map<String, String> headers,
                        InputStream inputStream, byte[] data) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.inputStream = inputStream;
        this.data = data;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public byte[] getData() {
        return data;
    }
}
