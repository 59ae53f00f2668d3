package com.weltetor.didispeech.upload;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Puts the speech gateway's session token (the "Token" header of its login's answer) on each upload;
 * before a login has given one the request goes as it is.
 */
public class HeaderRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static volatile String token;

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        String current = token;
        if (TextUtils.isEmpty(current)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.toBuilder().addHeader("Token", current).build());
    }
}
