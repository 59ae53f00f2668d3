package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * The safety collection's command push listener (DMC 991006), a DmcMsgReceiver; the push center's
 * DMC listener takes the registry's DmcMsgReceivers.
 */
final class SafetyCollectDmcDiPushListenerEntry {

    private SafetyCollectDmcDiPushListenerEntry() {
    }

    static {
        put(bh.DmcMsgReceiver.class, com.didi.sdk.business.core.safety.collect.push.SafetyCollectDmcDiPushListener.class, new Callable<com.didi.sdk.business.core.safety.collect.push.SafetyCollectDmcDiPushListener>() {
            @Override
            public com.didi.sdk.business.core.safety.collect.push.SafetyCollectDmcDiPushListener call() throws Exception {
                return new com.didi.sdk.business.core.safety.collect.push.SafetyCollectDmcDiPushListener();
            }
        });
    }
}
