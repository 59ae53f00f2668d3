package registry.entries;

import businessimpl.UrlBuilder;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class UrlBuilderEntry {

    private UrlBuilderEntry() {
    }

    static {
        put(com.didi.sdk.business.api.NavigationService.class, UrlBuilder.class, new Callable<UrlBuilder>() {
            @Override
            public UrlBuilder call() throws Exception {
                return new UrlBuilder();
            }
        });
    }
}
