package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the network layer (method, url) and its answer (status, time taken) at
 * debug level through NetSpiDepsApi. {@link #install()} puts it on the request clients.
 */
public class NetRequestLogInterceptor implements Interceptor, RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    private static volatile boolean installed;

    /** Puts the log interceptor on the clients of NetRequestManager; once is enough. */
    public static synchronized void install() {
        if (!installed) {
            installed = true;
            NetRequestClient.addInterceptor(new NetRequestLogInterceptor());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        NetSpiDepsApi.logDebug("--> " + request.method() + " " + request.url());
        try {
            Response response = chain.proceed(request);
            NetSpiDepsApi.logDebug("<-- " + response.code() + " " + request.url()
                    + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        } catch (IOException e) {
            NetSpiDepsApi.logDebug("<-- failed " + request.url(), e);
            throw e;
        }
    }

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        NetSpiDepsApi.logDebug("--> " + request.getMethod() + " " + request.getUrl());
        HttpRpcResponse response = chain.proceed(request);
        NetSpiDepsApi.logDebug("<-- " + (response == null ? "null" : response.getStatus()) + " " + request.getUrl());
        return response;
    }
}
