/*
 * Single entry point that requests voice through one AudioMessagePlayer and plays what it
 * downloads through one AudioPlayController; the player reports back here because it is built with
 * this object as its listener.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.VoicePlayer;

public final class AudioPlayerFacade implements AudioDownloadListener {

    private static AudioPlayerFacade instance;
    private final AudioMessagePlayer messagePlayer = new AudioMessagePlayer(this);
    private final AudioPlayController playController = new AudioPlayController();

    public static AudioPlayerFacade getInstance() {
        if (instance == null) {
            instance = new AudioPlayerFacade();
        }
        return instance;
    }

    @Override
    public void onDownloadSuccess(String appName, String requestId, byte[] audioData, @VoicePlayer.StreamType int streamType, String sessionId) {
        playController.playAudio(requestId, audioData, appName, streamType, sessionId);
    }

    /**
     * The same callback goes to both the message player and the controller, and the method returns
     * this so calls can be chained.
     */
    public AudioPlayerFacade setPlayerCallback(PlayerCallback callback) {
        messagePlayer.setPlayerCallback(callback);
        playController.setPlayerCallback(callback);
        return this;
    }

    /**
     * Success and finish are handled alike, so both reports start playback, and playAudio skips a
     * request id that is already playing.
     */
    @Override
    public void onDownloadFinished(String appName, String requestId, byte[] audioData, @VoicePlayer.StreamType int streamType, String sessionId) {
        playController.playAudio(requestId, audioData, appName, streamType, sessionId);
    }

    public void requestAudio(String appName, String requestId, @VoicePlayer.StreamType int streamType, String sessionId) {
        messagePlayer.playVoice(appName, requestId, streamType, sessionId);
    }

}
