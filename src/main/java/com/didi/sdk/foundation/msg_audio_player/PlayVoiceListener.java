package com.didi.sdk.foundation.msg_audio_player;

/**
 * Set on {@link AudioMessagePlayer}: offered each voice it loads first (true when it takes the
 * voice, so the download listener is not told), and told when a voice cannot be loaded.
 */
public interface PlayVoiceListener {
    boolean onVoiceLoaded(String voiceUrl, String msgId, byte[] data, int priority, String extInfo);

    void onError();
}
