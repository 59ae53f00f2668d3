/*
 * Stand-in for the foundation HTTP RPC library's HttpRpcResponse (outside code): status, headers
 * and body of a response, with the request that it answers.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.util.Collections;
import java.util.Map;

public class HttpRpcResponse implements com.didichuxing.foundation.rpc.RpcResponse {
    private final int status;
    private final Map<String, String> headers;
    private final HttpEntity body;
    private final HttpCallRequest request;

    public HttpRpcResponse(HttpCallRequest request, int status, Map<String, String> headers, HttpEntity body) {
        this.request = request;
        this.status = status;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    private String reason = "";

    /** The status line's reason phrase ("" when the server gave none). */
    public String getReason() {
        return reason;
    }

    HttpRpcResponse withReason(String reason) {
        this.reason = reason == null ? "" : reason;
        return this;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public HttpEntity getBody() {
        return body;
    }

    /** The body (the library's other name for it). */
    public HttpEntity getEntity() {
        return body;
    }

    public HttpCallRequest getRequest() {
        return request;
    }

    public HttpEntity body() {
        return body;
    }

    /** A builder holding this response's parts, to change them. */
    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private final HttpRpcResponse from;
        private final Map<String, String> headers;
        private HttpEntity body;

        Builder(HttpRpcResponse from) {
            this.from = from;
            this.headers = new java.util.LinkedHashMap<>(from.headers);
            this.body = from.body;
        }

        public Builder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        public Builder setBody(HttpEntity body) {
            this.body = body;
            return this;
        }

        public HttpRpcResponse build() {
            return new HttpRpcResponse(from.request, from.status, headers, body).withReason(from.reason);
        }
    }
}
