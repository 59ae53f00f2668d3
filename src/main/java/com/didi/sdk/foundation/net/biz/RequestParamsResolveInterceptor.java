package com.didi.sdk.foundation.net.biz;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Map;

/**
 * Adds the app's common header values (CommonReqHandle.getUrlParams: IDC routing, omega id and
 * the init callback's values for the url) to RPC requests that don't carry them yet.
 */
public class RequestParamsResolveInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        Map<String, ?> common = CommonReqHandle.getUrlParams(request.getUrl());
        if (common == null || common.isEmpty()) {
            return chain.proceed(request);
        }
        HttpRpcRequest.Builder builder = request.toBuilder();
        for (Map.Entry<String, ?> entry : common.entrySet()) {
            if (entry.getValue() != null && request.header(entry.getKey()) == null) {
                builder.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return chain.proceed(builder.build());
    }
}
