package registry.entries;

import com.didi.sdk.foundation.net.biz.RequestParamsResolveInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class RequestParamsResolveInterceptorEntry {

    private RequestParamsResolveInterceptorEntry() {
    }

    static {
        // Nine RpcInterceptor providers, listed in this order. Any caller that builds a chain from
        // getProviders gets this sequence, so reordering these lines reorders that chain.
        put(RpcInterceptor.class, RequestParamsResolveInterceptor.class, new Callable<RequestParamsResolveInterceptor>() {
            @Override
            public RequestParamsResolveInterceptor call() throws Exception {
                return new RequestParamsResolveInterceptor();
            }
        });
    }
}
