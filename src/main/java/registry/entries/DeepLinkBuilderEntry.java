package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DeepLinkBuilderEntry {

    private DeepLinkBuilderEntry() {
    }

    static {


        put(com.didi.sdk.business.api.RouteService.class, businessimpl.DeepLinkBuilder.class, new Callable<businessimpl.DeepLinkBuilder>() {
            @Override
            public businessimpl.DeepLinkBuilder call() throws Exception {
                return new businessimpl.DeepLinkBuilder();
            }
        });
    }
}
