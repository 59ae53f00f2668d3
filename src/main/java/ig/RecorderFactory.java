/*
 * Creates PCM recorders; createRecorder returns a new DefaultPcmRecorder on each call without
 * reading the config.
 */
package ig;

import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

import fg.RecorderConfig;

public class RecorderFactory {
    public PcmRecorder createRecorder(RecorderConfig config) {
        return new DefaultPcmRecorder();
    }
}
