package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class WeChatFriendsItemEntry {

    private WeChatFriendsItemEntry() {
    }

    static {
        put(com.didi.sdk.component.share.ShareItemProvider.class, zc.WeChatFriendsItem.class, new Callable<zc.WeChatFriendsItem>() {
            @Override
            public zc.WeChatFriendsItem call() throws Exception {
                return new zc.WeChatFriendsItem();
            }
        });
    }
}
