/*
 * Part of the RPC SDK's stand-in: its HTTP client (HttpRpcClient) under the shrunk name that the speech
 * SDK's upload client (sg0.UploadFileClient) uses, with the call of a request under its shrunk name,
 * and the cancel of a tag's calls that the map's RPC base (b9.BaseRpcService) uses.
 */
package com.didichuxing.foundation.net.rpc.http;

public abstract class hundredthirteenpkuiepyax_2 implements com.didichuxing.foundation.rpc.RpcClient<HttpRpcRequest, HttpRpcResponse> {

    public abstract HttpRpc newCall(HttpRpcRequest request);

    /** Cancels this client's calls tagged so (a call's tag is its request). */
    public abstract void cancel(Object tag);

    /** newCall of a request built under the shrunk names. */
    public HttpRpc hundredthirteenagvtnveg(hundredthirteenydyux_2 request) {
        return newCall(request.request);
    }
}
