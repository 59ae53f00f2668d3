package com.didi.payment.base.interceptor;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * The interceptor the wallet's RPC interfaces name for their request headers. The requests carry
 * their common parameters (payutil.PayCommonParams) themselves, so it passes each on as it is.
 */
public class HeaderInterceptor implements RpcInterceptor<Object, Object> {

    @Override
    public Object intercept(RpcChain<Object, Object> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
