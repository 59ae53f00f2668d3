package com.didi.speechsynthesizer.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The streaming TTS's settings (lx.TtsStreamController): "tts_ws_url" (the TTS server's WebSocket
 * address), "tts_speaker_type" (the voice) and "timeout" (ms to wait for the server's answer).
 */
public class TtsConfig {

    private final Map<String, String> params = new ConcurrentHashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
