package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 * The table named the push settings' provider PushDriverSetting; the tree's is PushCommonAdapterSetting.
 */
final class PushDriverSettingEntry {

    private PushDriverSettingEntry() {
    }

    static {
        put(com.didi.sdk.push.ISetting.class, com.didi.sdk.push.PushCommonAdapterSetting.class, new Callable<com.didi.sdk.push.PushCommonAdapterSetting>() {
            @Override
            public com.didi.sdk.push.PushCommonAdapterSetting call() throws Exception {
                return new com.didi.sdk.push.PushCommonAdapterSetting();
            }
        });
    }
}
