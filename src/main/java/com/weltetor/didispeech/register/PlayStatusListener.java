package com.weltetor.didispeech.register;

/**
 * audio play status listener
 */
public interface PlayStatusListener {

    /**
     * call when the audio is playing
     */
    void onPlaying();

    /**
     * call when audio play paused
     */
    void onPause();

    /**
     * call when audio play finished
     */
    void onPlayFinished();

    /**
     * call when audio play failed
     *
     * @param errorCode 错误码
     */
    void onPlayFail(int errorCode);
}
