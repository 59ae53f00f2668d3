/*
 * Keeps two flags in a private SharedPreferences file: a voice-wakeup switch stored per session
 * user and an audio-denied flag shared by all users. A lazily created singleton holds the
 * preferences and one editor that both setters reuse; each setter writes asynchronously through
 * apply. The store is opened from the application context, whatever context the first caller
 * passes.
 */
package i6;

import android.content.Context;
import android.content.SharedPreferences;

import session.SessionManager;

public class SelfDrivingPrefs {

    public SharedPreferences prefs;
    public android.content.SharedPreferences.Editor editor;

    public static final String PREFS_NAME = "map_setting_selfdriving";
    public static final String KEY_VOICE_WAKEUP = "VOICEASSIST_IS_WAKEUP";
    public static final String AUDIO_DENIED = "audio_denied";


    public static SelfDrivingPrefs instance;

    public SelfDrivingPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked creation: only the first call's context is used, and later contexts are
     * ignored.
     */
    public static SelfDrivingPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SelfDrivingPrefs.class) {
                if (instance == null) {
                    instance = new SelfDrivingPrefs(context);
                }
            }
        }
        return instance;
    }

    public boolean isVoiceWakeupEnabled() {
        // The key starts with the session user id, so user "42" reads "42VOICEASSIST_IS_WAKEUP"
        // and each user keeps a separate setting. An absent key reads false.
        String cacheKey = SessionManager.getInstance()
                .getUser().getUserId();
        boolean isEnabled = false;
        if (prefs != null) {
            isEnabled = prefs.getBoolean(cacheKey + KEY_VOICE_WAKEUP, false);
        }
        return isEnabled;
    }

    public boolean isAudioDenied() {
        boolean isAudioDenied = false;
        if (prefs != null) {
            isAudioDenied = prefs.getBoolean(AUDIO_DENIED, false);
        }
        return isAudioDenied;
    }

    public void setAudioDenied(boolean isAudioDenied) {
        if (editor != null) {
            editor.putBoolean(AUDIO_DENIED, isAudioDenied);
            editor.apply();
        }
    }

    public void setVoiceWakeup(boolean isEnabled) {
        String cacheKey = SessionManager.getInstance()
                .getUser().getUserId();
        if (editor != null) {
            editor.putBoolean(cacheKey + KEY_VOICE_WAKEUP, isEnabled);
            editor.apply();
        }
    }
}
