package com.didi.sdk.tools.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's audio state as the app's voice prompts see it: prompts are blocked while a call (a
 * phone call or a voice/video call of another app) holds the audio.
 */
public final class AudioStateUtil {

    public static final AudioStateUtil INSTANCE = new AudioStateUtil();

    private AudioStateUtil() {
    }

    /** True while the audio is in a call, so a voice prompt must not play. */
    public boolean isVoiceBlocked(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
