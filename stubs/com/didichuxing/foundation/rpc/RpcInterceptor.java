/*
 * Stand-in for the foundation RPC library's RpcInterceptor (outside code): one link of the chain
 * that a request passes through before it is sent.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcInterceptor<Request, Response> {

    Response intercept(RpcChain<Request, Response> chain) throws IOException;

    /** The OkHttp interceptor that does this one's work for OkHttp clients, if any. */
    default Class<? extends okhttp3.Interceptor> okInterceptor() {
        return null;
    }

    /** The rest of the chain: the request so far, and the call that passes it on. */
    interface RpcChain<Request, Response> {
        Request getRequest();

        Response proceed(Request request) throws IOException;
    }
}
