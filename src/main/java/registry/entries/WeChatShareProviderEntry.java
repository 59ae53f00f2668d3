package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class WeChatShareProviderEntry {

    private WeChatShareProviderEntry() {
    }

    static {
        put(com.didi.sdk.business.api.ShareServiceProvider.class, vp.WeChatShareProvider.class, new Callable<vp.WeChatShareProvider>() {
            @Override
            public vp.WeChatShareProvider call() throws Exception {
                return new vp.WeChatShareProvider();
            }
        });
    }
}
