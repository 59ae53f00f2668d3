/*
 * Stand-in for the face SDK base library's request signer (outside code), which the face SDK's
 * RPC calls name on top of the business access interceptor (@Interception on the method). It signs
 * a request for the real servers with the SDK's key, which is in no file here (the tree's other
 * signers, the driving recorder's SignCreator and the sign key library, hold theirs in native code
 * as well), so nothing is signed: the RPC stand-in runs it with the call's other interceptors and it
 * passes the request on unsigned.
 */
package com.didichuxing.dfbasesdk.interceptor;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class SignerRpcInterceptor implements RpcInterceptor<Object, Object> {

    @Override
    public Object intercept(RpcChain<Object, Object> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
