/*
 * Intercepts each outgoing HTTP request before it continues down the chain, and reports event
 * "3001" when the URL lacks "wsgenv". The event goes to one of two trackers and names the last
 * path segment. The request is forwarded unchanged either way.
 */
package com.didichuxing.diface.core;

import com.didichuxing.diface.gauze.report.GauzeTracker;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;
import java.util.HashMap;

public class SecurityCheckWsgenvInterceptor implements RpcInterceptor {
    @Override
    public RpcResponse intercept(RpcChain chain) throws IOException {
        return process(chain);
    }

    public HttpRpcResponse process(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        // Reporting runs before proceed, so the event is recorded even if the call itself later
        // fails.
        return chain.proceed(report(chain.getRequest()));
    }

    // Reports requests whose URL carries no wsgenv parameter; the request itself passes through unchanged
    private HttpRpcRequest report(HttpRpcRequest request) {
        try {
            String url = request.getUrl();
            if (!url.contains("wsgenv")) {
                // A URL with no "?" has no query string to strip and is reported whole.
                url = url.indexOf("?") >= 0 ? url.substring(0, url.indexOf("?")) : url;
                HashMap<String, Object> params = new HashMap<>();
                params.put("collectUrl", url.substring(url.lastIndexOf("/") + 1));
                // The "mask" check runs on the URL after stripping, so text in the query string
                // cannot choose the tracker.
                if (url.contains("mask")) {
                    GauzeTracker.getInstance().track("3001", params);
                } else {
                    DiFaceTracker.getInstance().track("3001", params);
                }
            }
        } catch (Throwable ignore) {

        }
        // The catch swallows any Throwable from tracking, including a null URL, so the request
        // still reaches proceed.
        return request;
    }
}
