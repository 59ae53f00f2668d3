package registry.entries;

import businessimpl.PageTypeResolver;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PageTypeResolverEntry {

    private PageTypeResolverEntry() {
    }

    static {
        put(com.didi.sdk.business.api.PageTypeService.class, PageTypeResolver.class, new Callable<PageTypeResolver>() {
            @Override
            public PageTypeResolver call() throws Exception {
                return new PageTypeResolver();
            }
        });
    }
}
