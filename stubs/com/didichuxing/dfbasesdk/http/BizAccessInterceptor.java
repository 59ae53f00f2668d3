/*
 * Stand-in for the face SDK base library's business access interceptor (outside code), which the
 * face SDK's RPC interfaces name for all their calls (@Interception on the interface). On the real
 * servers it admits the SDK's business calls to the gateway; what it adds for that is the SDK's and
 * is in no file here. The RPC stand-in runs it first for each call of such an interface, and it
 * passes the request on as it is.
 */
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class BizAccessInterceptor implements RpcInterceptor<Object, Object> {

    @Override
    public Object intercept(RpcChain<Object, Object> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
