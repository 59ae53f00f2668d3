package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import kx.TtsSettings;

/** The TTS SDK's saved values, in its settings file (kx.TtsSettings). */
public final class SharePreferencesUtils {

    private static final String KEY_TTS_HANDLE = "tts_handle";

    private SharePreferencesUtils() {
    }

    /** Keeps the native engine's handle (0 once the engine is released). */
    public static void setTTsHandle(Context context, long handle) {
        TtsSettings.putString(context, KEY_TTS_HANDLE, String.valueOf(handle));
    }
}
