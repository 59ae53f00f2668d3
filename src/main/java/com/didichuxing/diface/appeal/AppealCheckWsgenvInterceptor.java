/*
 * Reports the endpoint name of outgoing HTTP RPC requests whose url lacks "wsgenv" and then passes
 * each request on to the rest of the chain unchanged. The interceptor runs the check before
 * calling chain.proceed, so the report is made before the request is sent, and the chain's
 * response is returned as is.
 */
package com.didichuxing.diface.appeal;

import com.didichuxing.diface.appeal.internal.EventTracker;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;
import java.util.HashMap;

/**
 * Holds no state, so one instance can serve any number of requests.
 */
public class AppealCheckWsgenvInterceptor implements RpcInterceptor {

    @Override
    public RpcResponse intercept(RpcChain chain) throws IOException {
        // The raw chain from the interface is handed to the typed proceed, so the chain is assumed
        // to carry HttpRpcRequest and HttpRpcResponse.
        HttpRpcResponse response = proceed(chain);
        return response;
    }

    public HttpRpcResponse proceed(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        return chain.proceed(checkWsgenv(chain.getRequest()));
    }

    // Reports requests whose url does not carry "wsgenv"; the request itself is passed on unchanged.
    private HttpRpcRequest checkWsgenv(HttpRpcRequest request) {

        // Any failure while reporting is swallowed so tracking never blocks the call.
        try {

            String url = request.getUrl();

            if (!url.contains("wsgenv")) {

                //切割可访问的url地址
                String baseUrl = url.indexOf("?") >= 0 ? url.substring(0, url.indexOf("?")) : url;

                HashMap<String, Object> params = new HashMap<>();
                params.put("collectUrl", baseUrl.substring(baseUrl.lastIndexOf("/") + 1));

                EventTracker.track("3001", params);
            }
        } catch (Throwable throwable) {
            //ignore
        }

        return request;
    }

}
