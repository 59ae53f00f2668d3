package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class RedEnvelopeImplEntry {

    private RedEnvelopeImplEntry() {
    }

    static {
        put(com.didi.sdk.business.core.carstatus.api.RedEnvelopeServiceProvider.class, redenvelope.RedEnvelopeImpl.class, new Callable<redenvelope.RedEnvelopeImpl>() {
            @Override
            public redenvelope.RedEnvelopeImpl call() throws Exception {
                return new redenvelope.RedEnvelopeImpl();
            }
        });
    }
}
