package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AudioRecordServiceProviderImplEntry {

    private AudioRecordServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider.class, com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl();
            }
        });
    }
}
