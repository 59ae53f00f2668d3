package com.didi.sdk.business.api;

/** Plays the voice of messages (a URL), one after another. */
public interface MsgAudioService {

    void requestAudio(String msgId, String voiceUrl, Integer ttsPriority, String statisticsContent);

    void stopAll();
}
