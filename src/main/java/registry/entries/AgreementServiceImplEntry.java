package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AgreementServiceImplEntry {

    private AgreementServiceImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.AgreementService.class, z80.AgreementServiceImpl.class, new Callable<z80.AgreementServiceImpl>() {
            @Override
            public z80.AgreementServiceImpl call() throws Exception {
                return new z80.AgreementServiceImpl();
            }
        });
    }
}
