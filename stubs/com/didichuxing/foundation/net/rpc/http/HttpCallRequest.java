/*
 * Stand-in for the foundation HTTP RPC library's HttpCallRequest (outside code): the url, method
 * and headers of a request that was sent.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.util.Collections;
import java.util.Map;

public class HttpCallRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;

    public HttpCallRequest(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String header(String name) {
        return headers.get(name);
    }
}
