/*
 * Stand-in for the map suggestion SDK's RPC callback (outside code): the RPC library's callback
 * under the name the SDK's services take.
 */
package sugrpc;

import com.didichuxing.foundation.rpc.RpcService;

public interface ResultCallback<T> extends RpcService.Callback<T> {
}
