package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class SelnoNiaImplEntry {

    private SelnoNiaImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.AgreementConfig.class, com.didi.sdk.business.selnonia.SelnoNiaImpl.class, new Callable<com.didi.sdk.business.selnonia.SelnoNiaImpl>() {
            @Override
            public com.didi.sdk.business.selnonia.SelnoNiaImpl call() throws Exception {
                return new com.didi.sdk.business.selnonia.SelnoNiaImpl();
            }
        });
    }
}
