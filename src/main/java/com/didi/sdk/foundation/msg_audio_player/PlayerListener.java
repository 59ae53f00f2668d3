/*
 * Notified when playback of an audio id starts, with its PlayerApi.PlayType and file, and when it
 * ends.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.PlayerApi;

public interface PlayerListener {
    void onPlayStart(String audioId, String content, @PlayerApi.PlayType int type, String filePath);

    void onPlayEnd(String audioId, String filePath);
}
