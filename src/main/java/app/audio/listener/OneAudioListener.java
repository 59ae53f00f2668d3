package app.audio.listener;

/**
 * Told when the running OneSdk flow ends, so that an audio user waiting on it can go on.
 */
public interface OneAudioListener {
    void onProcessEnd();
}
