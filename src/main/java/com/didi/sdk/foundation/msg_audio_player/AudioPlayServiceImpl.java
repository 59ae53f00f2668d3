/*
 * Registered as the AudioPlayService provider, each playAudio call builds a new AudioMessagePlayer
 * for the message and preloads the bytes through a fresh AudioPlayController whenever the download
 * reports success or finish. Those controllers carry no callbacks, so the AudioPlayState singleton
 * is the only link between their work.
 */
package com.didi.sdk.foundation.msg_audio_player;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AudioPlayService;
import com.didi.sdk.business.api.VoicePlayer;

@spi.ServiceProvider(AudioPlayService.class)
public class AudioPlayServiceImpl implements AudioPlayService {

    @Override
    public void playAudio(@NonNull String content, @VoicePlayer.StreamType int streamType, String messageId, String sessionId) {
        new AudioMessagePlayer(new AudioDownloadListener() {
            @Override
            public void onDownloadSuccess(String appName, String requestId, byte[] audioData, @VoicePlayer.StreamType int streamType, String sessionId) {
                new AudioPlayController().preloadAudio(audioData, requestId, appName, streamType, sessionId);
            }

            @Override
            public void onDownloadFinished(String appName, String requestId, byte[] audioData, @VoicePlayer.StreamType int streamType, String sessionId) {
                new AudioPlayController().preloadAudio(audioData, requestId, appName, streamType, sessionId);
            }
        }).playVoice(messageId, content, streamType, sessionId);
    }

}
