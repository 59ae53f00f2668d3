/*
 * Stand-in for the foundation RPC library's RpcResponse (outside code): the type of a client's
 * Responses, which the HTTP client's Responses are.
 */
package com.didichuxing.foundation.rpc;

public interface RpcResponse {
}
