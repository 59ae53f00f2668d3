package registry.entries;

import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class BackgroundNetInterceptorEntry {

    private BackgroundNetInterceptorEntry() {
    }

    static {
        put(RpcInterceptor.class, BackgroundNetInterceptor.class, new Callable<BackgroundNetInterceptor>() {
            @Override
            public BackgroundNetInterceptor call() throws Exception {
                return new BackgroundNetInterceptor();
            }
        });
    }
}
