/*
 * Persists, per caller-supplied key prefix, whether the voice assistant was used during navigation
 * and when its guide was last shown, in one private preferences file. Keys are prefix plus suffix,
 * so prefix "abc" stores its flag under "abc_IS_USED_VOICEASSIST_INNAV".
 */
package n8;

import android.content.Context;
import android.content.SharedPreferences;

public class VoiceAssistSettings {

    public static volatile VoiceAssistSettings instance;

    public static final String PREF_NAME = "map_setting_voice_assistant";

    public static final String USED_SUFFIX = "_IS_USED_VOICEASSIST_INNAV";
    public static final String LAST_SHOW_SUFFIX = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME_INNAV";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public VoiceAssistSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static VoiceAssistSettings getInstance(Context context){
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if(instance == null) {
            synchronized (VoiceAssistSettings.class){
                if(instance == null) {
                    instance = new VoiceAssistSettings(context);
                }
            }
        }
        return instance;
    }

    public final void commit(){
        // apply writes to disk asynchronously, but the new value is readable through prefs at
        // once.
        if(editor != null) editor.apply();
    }

    public void setLastShowTime(String keyPrefix, long time){
        if(editor != null){
            editor.putLong(keyPrefix + LAST_SHOW_SUFFIX, time);
            commit();
        }
    }

    public long getLastShowTime(String keyPrefix){
        // A prefix never written reads as 0, just as isVoiceAssistUsed defaults to false.
        if(prefs != null) return prefs.getLong(keyPrefix + LAST_SHOW_SUFFIX, 0);
        return 0;
    }

    public void setVoiceAssistUsed(String keyPrefix, boolean used){
        if(editor != null) {
            editor.putBoolean(keyPrefix + USED_SUFFIX, used);
            commit();
        }
    }

    public boolean isVoiceAssistUsed(String keyPrefix){
        if(prefs != null) return prefs.getBoolean(keyPrefix + USED_SUFFIX, false);
        return false;
    }

}
