/*
 * Stand-in for the foundation RPC library's RpcRequest (outside code): the type of a client's
 * Requests, which the HTTP client's Requests are.
 */
package com.didichuxing.foundation.rpc;

public interface RpcRequest {
}
