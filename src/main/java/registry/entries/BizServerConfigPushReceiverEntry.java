package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class BizServerConfigPushReceiverEntry {

    private BizServerConfigPushReceiverEntry() {
    }

    static {
        put(bh.MsgHandler.class, com.didi.sdk.business.config.push.BizServerConfigPushReceiver.class, new Callable<com.didi.sdk.business.config.push.BizServerConfigPushReceiver>() {
            @Override
            public com.didi.sdk.business.config.push.BizServerConfigPushReceiver call() throws Exception {
                return new com.didi.sdk.business.config.push.BizServerConfigPushReceiver();
            }
        });
    }
}
