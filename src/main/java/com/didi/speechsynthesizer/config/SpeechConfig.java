package com.didi.speechsynthesizer.config;

import android.media.AudioManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The TTS SDK's settings: its config store (values the remote config hands the SDK, such as the voice
 * models offered by date, "seatBeltTimeList"), read back by key with a default.
 */
public final class SpeechConfig {

    private static final SpeechConfig INSTANCE = new SpeechConfig();

    private final ConfigStore configStore = new ConfigStore();
    private final Map<String, Object> params = new ConcurrentHashMap<>();

    private SpeechConfig() {
    }

    public static SpeechConfig getInstance() {
        return INSTANCE;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    /** The synthesizers' parameters (SpeechSynthesizer.setParam): model paths, "vol", "spd", ... */
    public Map<String, Object> getParams() {
        return params;
    }

    /** The audio stream the players play on: the "param_stream_type" parameter, else music. */
    public int getStreamType() {
        Object stream = params.get("param_stream_type");
        return stream instanceof Integer ? (Integer) stream : AudioManager.STREAM_MUSIC;
    }

    /** Values by key. */
    public static final class ConfigStore {
        private final Map<String, String> values = new ConcurrentHashMap<>();

        public void putString(String key, String value) {
            values.put(key, value);
        }

        public String getString(String key, String defaultValue) {
            String value = values.get(key);
            return value == null ? defaultValue : value;
        }
    }
}
