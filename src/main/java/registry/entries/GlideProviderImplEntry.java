package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class GlideProviderImplEntry {

    private GlideProviderImplEntry() {
    }

    static {
        put(provider.ImageProvider.class, app.config.GlideProviderImpl.class, new Callable<app.config.GlideProviderImpl>() {
            @Override
            public app.config.GlideProviderImpl call() throws Exception {
                return new app.config.GlideProviderImpl();
            }
        });
    }
}
