/*
 * Stand-in for the map suggestion SDK's RPC service base (outside code): keeps the context and
 * makes the SDK's RPC interfaces on a base URL through the RPC library's factory.
 */
package sugrpc;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class RpcServiceBase {
    private final Context context;
    private final RpcServiceFactory factory;

    public RpcServiceBase(Context context) {
        this.context = context;
        this.factory = new RpcServiceFactory(context);
    }

    public Context getContext() {
        return context;
    }

    public <T extends RpcService> T createService(Class<T> type, String baseUrl) {
        return factory.createService(type, baseUrl);
    }
}
