/*
 * Turns voice bytes into player handles through SpiDepsApi and records each handle in the
 * AudioPlayState singleton, so every controller instance works on the same state. playAudio is the
 * only path that starts playback per request id and also fills the playing map; storeAudio and
 * preloadAudio fill only the pending map. One shared listener receives all player events, removes
 * the handle from both maps when playback stops, completes or fails, and forwards the event to the
 * optional callbacks.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * Starts, preloads and stops voice playback, and tracks handles in AudioPlayState under two keys:
 * playing by request id and pending by app or business plus request id.
 */
public class AudioPlayController {

    /**
     * Notified on start and on every release so a view can refresh from the state maps; it may be
     * null.
     */
    private AudioDataChangeCallback callback;
    private PlayerCallback playerCallback;

    // 播放状态回调, 同时转发给playerCallback
    private final VoicePlayer.PlayListener playerListener = new VoicePlayer.PlayListener() {
        @Override
        public void onStarted(int voiceHandleValue) {
            if (callback != null) {
                callback.onDataChanged();
            }
            if (playerCallback != null) {
                playerCallback.onStarted(voiceHandleValue);
            }
        }

        @Override
        public void onError(int voiceHandleValue) {
            // Release happens before forwarding, so a callback that requests the same key again
            // finds no stale entry; a handle of 0 is not forwarded.
            releaseHandle(voiceHandleValue);
            if (playerCallback != null && voiceHandleValue != 0) {
                playerCallback.onError(voiceHandleValue);
            }
        }

        @Override
        public void onCompleted(int voiceHandleValue) {
            // A voice played out is released like a stopped or failed one, so its key can play again.
            releaseHandle(voiceHandleValue);
            if (playerCallback != null && voiceHandleValue != 0) {
                playerCallback.onCompleted(voiceHandleValue);
            }
        }

        @Override
        public void onStopped(int voiceHandleValue) {
            // Unlike error and completion, a stop is forwarded even for handle 0.
            releaseHandle(voiceHandleValue);
            if (playerCallback != null) {
                playerCallback.onStopped(voiceHandleValue);
            }
        }

        public final void releaseHandle(int voiceHandleValue) {
            // Removal goes by handle value rather than by key, because the listener only knows the
            // handle.
            AudioPlayState.getInstance().removePendingByValue(voiceHandleValue);
            AudioPlayState.getInstance().removePlayingByValue(voiceHandleValue);
            if (callback != null) {
                callback.onDataChanged();
            }
        }
    };

    /**
     * 通过索引值 停止播放
     */
    public static void stopVoice(int voiceHandleValue) {
        // Negative handles are skipped; preloadAudio treats -1 as a failed load.
        if (voiceHandleValue >= 0) {
            SpiDepsApi.stop(voiceHandleValue);
        }
    }

    /**
     * 播放语音数据, 并按业务key记录句柄
     */
    public void storeAudio(byte[] data, String bizType, String requestId, @VoicePlayer.StreamType int streamType, String sessionId) {
        String key = AudioPlayState.getInstance().buildKey(bizType, requestId);
        if (TextUtil.isEmpty(key)) {
            return;
        }
        if (data == null) {
            return;
        }
        // A key that is already pending keeps its existing handle, and the data is not started
        // again.
        if (AudioPlayState.getInstance().isPending(key)) {
            return;
        }
        final int voiceHandleValue = SpiDepsApi.playVoiceAlt(data, streamType, playerListener, bizType, sessionId);
        AudioPlayState.getInstance().putPending(key, voiceHandleValue);
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setCallback(AudioDataChangeCallback callback) {
        this.callback = callback;
    }

    public void playAudio(String appName, byte[] audioData, String requestId, @VoicePlayer.StreamType int streamType, String sessionId) {
        if (audioData == null || TextUtil.isEmpty(requestId)) {
            return;
        }
        String key = AudioPlayState.getInstance().toKey(requestId);
        // When the request id is already playing, no second playback starts; the running handle is
        // also recorded under the app-plus-request key so cancelAudio for that app can stop it.
        // For example, two apps asking for request r share one handle.
        if (AudioPlayState.getInstance().isPlaying(key)) {
            int voiceHandleValue1 = AudioPlayState.getInstance().getPlayingValue(key);
            AudioPlayState.getInstance().putPending(AudioPlayState.getInstance().buildKey(appName, requestId), voiceHandleValue1);
            return;
        }
        final int voiceHandleValue = SpiDepsApi.playVoiceAlt(audioData, streamType, playerListener, appName, sessionId);
        AudioPlayState.getInstance().putPlaying(key, voiceHandleValue);
        AudioPlayState.getInstance().putPending(AudioPlayState.getInstance().buildKey(appName, requestId), voiceHandleValue);
    }

    public void cancelAudio(String playerId, String requestId) {
        String key = AudioPlayState.getInstance().buildKey(playerId, requestId);
        if (TextUtil.isEmpty(key)) {
            return;
        }
        // Only a recorded pending key can be cancelled; after stopping it, discardAudio also stops
        // and forgets the playing entry for the same request id.
        if (!AudioPlayState.getInstance().isPending(key)) {
            return;
        }
        int voiceHandleValue = AudioPlayState.getInstance().getPendingValue(key);
        if (voiceHandleValue >= 0) {
            SpiDepsApi.stop(voiceHandleValue);
        }
        AudioPlayState.getInstance().removePendingKey(key);
        discardAudio(requestId);
    }

    public void discardAudio(String requestId) {
        String key = AudioPlayState.getInstance().toKey(requestId);
        if (TextUtil.isEmpty(key)) {
            return;
        }
        if (!AudioPlayState.getInstance().isPlaying(key)) {
            return;
        }
        int voiceHandleValue = AudioPlayState.getInstance().getPlayingValue(key);
        if (voiceHandleValue >= 0) {
            SpiDepsApi.stop(voiceHandleValue);
        }
        AudioPlayState.getInstance().removePlayingId(key);
    }

    /**
     * 预加载语音, 成功时按业务key记录句柄
     */
    public void preloadAudio(byte[] data, String bizType, String requestId, @VoicePlayer.StreamType int streamType, String sessionId) {
        String keyPending = AudioPlayState.getInstance().buildKey(bizType, requestId);
        if (TextUtil.isEmpty(keyPending)) {
            return;
        }
        if (data == null) {
            return;
        }
        if (AudioPlayState.getInstance().isPending(keyPending)) {
            return;
        }
        int voiceHandleValue = SpiDepsApi.preloadVoiceAlt(data, streamType, playerListener, bizType, sessionId);
        // A result of -1 means the preload failed, so nothing is recorded and a later call with
        // the same key may try again.
        if (voiceHandleValue != -1) {
            AudioPlayState.getInstance().putPending(keyPending, voiceHandleValue);
        }
    }


}
