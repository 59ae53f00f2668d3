/*
 * Keeps one speech resource record per engine and resource type as Gson JSON in a single private
 * preferences file, under a key made of an engine prefix plus the type. The shared instance must
 * get init before use; until then reads give a fresh empty record and writes are dropped. The
 * getters never return null: a missing or unreadable entry becomes a new default object.
 */
package com.didi.speech.res.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Keeps each downloaded speech resource (as JSON) in the app's preferences, by resource type. */
public final class SpeechResSP {

    private static final String PREFS = "speech_res";
    private static final String TTS = "tts_";
    private static final String ASSISTANT = "assistant_";

    public static final SpeechResSP instance = new SpeechResSP();

    private final Gson gson = new Gson();
    private SharedPreferences prefs;

    private SpeechResSP() {
    }

    public static SpeechResSP getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // The application context lets the process-wide singleton hold the preferences without
        // keeping a caller's activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public TTSRes getTTSRes(String resType) {
        TTSRes res = read(TTS + resType, TTSRes.class);
        return res == null ? new TTSRes() : res;
    }

    public void putTTSRes(String resType, TTSRes res) {
        write(TTS + resType, res);
    }

    public AssistantRes getAssistantRes(String resType) {
        AssistantRes res = read(ASSISTANT + resType, AssistantRes.class);
        return res == null ? new AssistantRes() : res;
    }

    public void putAssistantRes(String resType, AssistantRes res) {
        write(ASSISTANT + resType, res);
    }

    private synchronized <T> T read(String key, Class<T> type) {
        String json = prefs == null ? null : prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Gson throws a runtime exception on malformed JSON, which is then treated like a
            // missing entry.
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private synchronized void write(String key, Object value) {
        if (prefs != null) {
            // The apply call queues the disk write and returns at once.
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }
}
