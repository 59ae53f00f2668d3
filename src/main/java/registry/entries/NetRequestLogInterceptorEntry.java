package registry.entries;

import com.didi.sdk.foundation.net.NetRequestLogInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NetRequestLogInterceptorEntry {

    private NetRequestLogInterceptorEntry() {
    }

    static {
        put(RpcInterceptor.class, NetRequestLogInterceptor.class, new Callable<NetRequestLogInterceptor>() {
            @Override
            public NetRequestLogInterceptor call() throws Exception {
                return new NetRequestLogInterceptor();
            }
        });
    }
}
