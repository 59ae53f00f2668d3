package wx;

/**
 * What a player tells of its play (xx.SpeechPlayer, wx.AudioTrackPlayer, wx.SimpleMediaPlayer each
 * tell part of it): started, paused, resumed, stopped, the PCM it wrote to the track (written: what the
 * track took), its progress or error code, and the end of the text's audio. A listener overrides what
 * it wants to hear.
 */
public interface PlayerListener {

    default void onPlayStart(BasePlayer player) {
    }

    default void onPlayBegin(BasePlayer player) {
    }

    default void onStart(BasePlayer player) {
    }

    default void onStarted(BasePlayer player) {
    }

    default void onDataStarted(BasePlayer player) {
    }

    default void onPause(BasePlayer player) {
    }

    default void onResume(BasePlayer player) {
    }

    default void onStatusChanged(BasePlayer player) {
    }

    default void onStop(BasePlayer player) {
    }

    default void onStopped(BasePlayer player) {
    }

    default void onProgress(BasePlayer player, int code) {
    }

    default void onData(BasePlayer player, byte[] data, int written) {
    }

    default void onSpeechFinish(BasePlayer player) {
    }
}
