package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class MsgGateUploadEntry {

    private MsgGateUploadEntry() {
    }

    static {
        put(com.didi.sdk.push.PushReceiveListener.class, com.didi.sdk.foundation.push.didi.api.MsgGateUpload.class, new Callable<com.didi.sdk.foundation.push.didi.api.MsgGateUpload>() {
            @Override
            public com.didi.sdk.foundation.push.didi.api.MsgGateUpload call() throws Exception {
                return new com.didi.sdk.foundation.push.didi.api.MsgGateUpload();
            }
        });
    }
}
