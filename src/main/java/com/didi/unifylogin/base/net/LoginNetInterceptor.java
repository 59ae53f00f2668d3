package com.didi.unifylogin.base.net;

import android.text.TextUtils;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * The login module's link in the RPC chain (registered in the service registry): a request to the
 * passport server gets the language that the host app's LoginNetParamListener gives; other
 * requests pass unchanged.
 */
public class LoginNetInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        LoginNetParamListener listener = BaseListenerContainer.getNetParamListener();
        if (listener == null || request.getUrl() == null || !request.getUrl().contains("/passport/")) {
            return chain.proceed(request);
        }
        String language = listener.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.toBuilder().addParam("lang", language).build());
    }
}
