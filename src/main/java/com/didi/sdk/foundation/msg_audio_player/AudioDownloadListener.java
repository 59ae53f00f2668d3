/*
 * Receives downloaded voice bytes together with app name, request id, stream type and session id,
 * on success or when finished.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.VoicePlayer;

public interface AudioDownloadListener {

    void onDownloadSuccess(String appName, String requestId, byte[] audioData, @VoicePlayer.StreamType int streamType, String sessionId);

    void onDownloadFinished(String appName, String requestId, byte[] audioData, @VoicePlayer.StreamType int streamType, String sessionId);

}
