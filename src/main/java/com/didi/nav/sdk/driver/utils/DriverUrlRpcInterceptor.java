package com.didi.nav.sdk.driver.utils;

import com.didi.map.nettransformation.UrlOkInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * The driver map's requests through the RPC client go out with their url as the map's network
 * transformation turns it (https to http when the remote switch says so, see UrlOkInterceptor).
 */
public class DriverUrlRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        return chain.proceed(request.toBuilder().setUrl(UrlOkInterceptor.toHttp(request.getUrl())).build());
    }
}
