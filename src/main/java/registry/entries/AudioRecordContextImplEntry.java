package registry.entries;

import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AudioRecordContextImplEntry {

    private AudioRecordContextImplEntry() {
    }

    static {

        // The service key is the RecordContext that the class provides (its @ComponentProvider),
        // the recording SDK's context of the in-trip scene.
        put(recordcontext.RecordContext.class, com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl.class, new Callable<AudioRecordContextImpl>() {
            @Override
            public AudioRecordContextImpl call() throws Exception {
                return new AudioRecordContextImpl();
            }
        });
    }
}
