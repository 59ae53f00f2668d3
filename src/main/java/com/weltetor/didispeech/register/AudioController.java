package com.weltetor.didispeech.register;

/**
 * audio play control interface
 */
public interface AudioController {

    /**
     * play audio
     */
    void start();

    /**
     * pause audio play
     */
    void pause();

    /**
     * stop audio play
     */
    void stop();

    /**
     * check whether audio is playing or not
     */
    boolean isPlaying();
}
