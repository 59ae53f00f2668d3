package registry.entries;

import businessimpl.AgreementCallback;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AgreementCallbackEntry {

    private AgreementCallbackEntry() {
    }

    static {
        put(com.didi.sdk.business.api.AgreementService.class, AgreementCallback.class, new Callable<AgreementCallback>() {
            @Override
            public AgreementCallback call() throws Exception {
                return new AgreementCallback();
            }
        });
    }
}
