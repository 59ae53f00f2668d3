package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ToastImplEntry {

    private ToastImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.ToastApi.class, com.didi.sdk.business.view.toast.ToastImpl.class, new Callable<com.didi.sdk.business.view.toast.ToastImpl>() {
            @Override
            public com.didi.sdk.business.view.toast.ToastImpl call() throws Exception {
                return new com.didi.sdk.business.view.toast.ToastImpl();
            }
        });
    }
}
