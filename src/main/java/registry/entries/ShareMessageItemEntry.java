package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ShareMessageItemEntry {

    private ShareMessageItemEntry() {
    }

    static {
        // The two ShareProvider entries keep this order. A different share item is registered
        // earlier under ShareService, in a separate set.
        put(com.didi.sdk.component.share.ShareProvider.class, share.ShareMessageItem.class, new Callable<share.ShareMessageItem>() {
            @Override
            public share.ShareMessageItem call() throws Exception {
                return new share.ShareMessageItem();
            }
        });
    }
}
