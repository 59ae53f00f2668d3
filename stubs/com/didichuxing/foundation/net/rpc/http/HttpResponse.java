/*
 * Stand-in for the foundation HTTP RPC library's HttpResponse (outside code): the response that an
 * HTTP call hands to its callback.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.util.Map;

public class HttpResponse extends HttpRpcResponse {
    public HttpResponse(HttpCallRequest request, int status, Map<String, String> headers, HttpEntity body) {
        super(request, status, headers, body);
    }
}
