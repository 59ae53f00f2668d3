/*
 * Stand-in for the foundation RPC library's RpcClient (outside code): a client that sends requests
 * of one type and reads responses of another; the HTTP client is one.
 */
package com.didichuxing.foundation.rpc;

public interface RpcClient<Request extends RpcRequest, Response extends RpcResponse> {
}
