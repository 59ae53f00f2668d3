/*
 * Wraps a private SharedPreferences file holding two values: a first-reminder flag and the saved
 * city list version. The editor is created once in the constructor and reused by both setters.
 * Each setter writes one value and commits it with apply. The getters fall back to false and -1
 * when prefs is null.
 */
package e7;

import android.content.Context;
import android.content.SharedPreferences;

public class SuggestPrefs {
    // 该文件用于保存地图搜索相关的信息，如当前文件是否第一次提醒等
    public static final String PREFS_NAME = "map_sug__config";
    public static final String FIRST_REMIND_KEY = "REC_END_VA_FIRSTREMIND";
    public static final String CITY_LIST_VERSION_KEY = "city_list_version";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SuggestPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final void applyChanges() {
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public boolean isFirstRemind() {
        if (null != prefs) {
            return prefs.getBoolean(FIRST_REMIND_KEY, false);
        }
        return false;
    }

    public void setFirstRemind() {
        if (null != editor) {
            // The flag is only ever set to true, and no method here clears it.
            editor.putBoolean(FIRST_REMIND_KEY, true);
            applyChanges();
        }
    }

    public int getCityListVersion() {
        if (null != prefs) {
            // -1 means no version has been saved yet.
            return prefs.getInt(CITY_LIST_VERSION_KEY, -1);
        }
        return -1;
    }

    public void setCityListVersion(int versionNum) {
        if (null != editor) {
            editor.putInt(CITY_LIST_VERSION_KEY, versionNum);
            applyChanges();
        }
    }

}
