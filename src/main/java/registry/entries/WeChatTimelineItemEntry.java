package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class WeChatTimelineItemEntry {

    private WeChatTimelineItemEntry() {
    }

    static {
        put(share.ShareService.class, share.WeChatTimelineItem.class, new Callable<share.WeChatTimelineItem>() {
            @Override
            public share.WeChatTimelineItem call() throws Exception {
                return new share.WeChatTimelineItem();
            }
        });
    }
}
