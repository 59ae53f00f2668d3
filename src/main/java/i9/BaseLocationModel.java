/*
 * Holds an HTTP RPC client that RpcServiceFactory supplies for the given Context under the "http"
 * key, for subclasses to build requests from.
 */
package i9;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class BaseLocationModel {
    public HttpRpcClient rpcClient;

    public BaseLocationModel(Context context) {
        rpcClient = (HttpRpcClient)new RpcServiceFactory(context).getRpcClient("http");
    }
}
