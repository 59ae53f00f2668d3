package com.didi.map.nettransformation;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * The map services' RPC twin of UrlOkInterceptor: a request goes on with its url downgraded from
 * https to http when the remote switch asks for it.
 */
public class UrlRpcInterceptorV2 implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        return chain.proceed(request.toBuilder().setUrl(UrlOkInterceptor.toHttp(request.getUrl())).build());
    }
}
