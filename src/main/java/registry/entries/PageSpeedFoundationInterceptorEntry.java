package registry.entries;

import com.didi.tools.performance.pagespeed.PageSpeedFoundationInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PageSpeedFoundationInterceptorEntry {

    private PageSpeedFoundationInterceptorEntry() {
    }

    static {
        put(RpcInterceptor.class, PageSpeedFoundationInterceptor.class, new Callable<PageSpeedFoundationInterceptor>() {
            @Override
            public PageSpeedFoundationInterceptor call() throws Exception {
                return new PageSpeedFoundationInterceptor();
            }
        });
    }
}
