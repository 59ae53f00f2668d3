/*
 * Stand-in for the foundation HTTP RPC library's HttpRpcRequest (outside code): method, url,
 * headers, parameters and body of a request before it is sent; change it through toBuilder().
 */
package com.didichuxing.foundation.net.rpc.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRpcRequest extends HttpCallRequest implements com.didichuxing.foundation.rpc.RpcRequest {
    private final Map<String, String> headers;
    private final Map<String, Object> params;
    private final HttpEntity body;

    protected HttpRpcRequest(Builder b) {
        super(b.url, b.method, b.headers);
        this.body = b.body;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(b.headers));
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** The request's body (with its content type), null for none. */
    public HttpEntity getEntity() {
        return body;
    }

    public com.didichuxing.foundation.net.http.HttpMethod method() {
        return com.didichuxing.foundation.net.http.HttpMethod.valueOf(getMethod());
    }

    public HttpEntity body() {
        return body;
    }

    public Builder toBuilder() {
        Builder b = new Builder().setUrl(getUrl()).setMethod(getMethod());
        b.body = body;
        b.headers.putAll(headers);
        b.params.putAll(params);
        return b;
    }

    /** Collects the parts of a request. */
    public static class Builder {
        String url;
        String method = "GET";
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, Object> params = new LinkedHashMap<>();
        HttpEntity body;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        /** The method and its body (null for none). */
        public Builder setMethod(com.didichuxing.foundation.net.http.HttpMethod method, HttpEntity body) {
            this.method = method.name();
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            return removeHeaders(name);
        }

        public Builder method(com.didichuxing.foundation.net.http.HttpMethod method, HttpEntity body) {
            return setMethod(method, body);
        }

        /** The body, posted. */
        public Builder post(HttpEntity body) {
            return setMethod(com.didichuxing.foundation.net.http.HttpMethod.POST, body);
        }

        public Builder removeHeaders(String name) {
            headers.remove(name);
            return this;
        }

        public Builder addParam(String name, Object value) {
            params.put(name, value);
            return this;
        }

        public Builder removeParam(String name) {
            params.remove(name);
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(this);
        }
    }
}
