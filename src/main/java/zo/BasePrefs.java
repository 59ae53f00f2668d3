/*
 * Base class wrapping one SharedPreferences file per subclass. The constructor takes the file name
 * from getPrefsName, falling back to the concrete class's simple name when that is empty, and
 * opens the file with mode 0 (private). Reads pass straight through with caller-supplied defaults.
 * putString and remove write asynchronously via apply.
 */
package zo;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.tools.utils.TextUtil;

public abstract class BasePrefs {

    public SharedPreferences prefs;

    public BasePrefs(Context context) {
        // Runs before subclass constructors, so implementations must not rely on their own
        // instance fields.
        String name = getPrefsName();
        prefs = context.getSharedPreferences(TextUtil.isEmpty(name) ? this.getClass().getSimpleName() : name, 0);
    }

    public int getInt(String key, int defaultValue){
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue){
        return prefs.getString(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue){
        return prefs.getFloat(key, defaultValue);
    }

    public boolean contains(String key){
        return prefs.contains(key);
    }

    public long getLong(String key, long defaultValue){
        return prefs.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public abstract String getPrefsName();
}
