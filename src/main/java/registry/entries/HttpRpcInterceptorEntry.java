package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class HttpRpcInterceptorEntry {

    private HttpRpcInterceptorEntry() {
    }

    static {
        // Two RpcHelper providers, with HttpRpcInterceptor first.
        put(com.didichuxing.foundation.util.RpcHelper.class, com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor.class, new Callable<com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor>() {
            @Override
            public com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor call() throws Exception {
                return new com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor();
            }
        });
    }
}
