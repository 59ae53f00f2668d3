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

        // The service key comes from a package named audiorecord, while the provider is the
        // imported AudioRecordContextImpl. The full name on the class literal and the short name
        // on the callable refer to the same type.
        put(audiorecord.AudioRecordService.class, com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl.class, new Callable<AudioRecordContextImpl>() {
            @Override
            public AudioRecordContextImpl call() throws Exception {
                return new AudioRecordContextImpl();
            }
        });
    }
}
