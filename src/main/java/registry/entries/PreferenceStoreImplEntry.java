package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PreferenceStoreImplEntry {

    private PreferenceStoreImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.PreferenceStore.class, preference.PreferenceStoreImpl.class, new Callable<preference.PreferenceStoreImpl>() {
            @Override
            public preference.PreferenceStoreImpl call() throws Exception {
                return new preference.PreferenceStoreImpl();
            }
        });
    }
}
