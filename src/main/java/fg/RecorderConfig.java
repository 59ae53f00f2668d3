package fg;

import android.content.Context;

/**
 * What the recorder service is started with (ng.RecorderBridge): the app's context and the audio
 * format of the files. The processor's and the recording's parameters and extras it also hands on
 * are of types that no file tells.
 */
public class RecorderConfig {

    private final Context appContext;
    private final int audioFormat;

    public RecorderConfig(Context appContext, int audioFormat) {
        this.appContext = appContext;
        this.audioFormat = audioFormat;
    }

    public Context getAppContext() {
        return appContext;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
