package registry.entries;

import com.didi.tools.performance.pagespeed.PageSpeedOkhttpInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PageSpeedOkhttpInterceptorEntry {

    private PageSpeedOkhttpInterceptorEntry() {
    }

    static {
        put(okhttp3.Interceptor.class, PageSpeedOkhttpInterceptor.class, new Callable<PageSpeedOkhttpInterceptor>() {
            @Override
            public PageSpeedOkhttpInterceptor call() throws Exception {
                return new PageSpeedOkhttpInterceptor();
            }
        });
    }
}
