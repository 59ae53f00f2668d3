/*
 * Keeps driving-related settings in one private SharedPreferences file, reached through a
 * process-wide instance that is created lazily. Keys fall into three scopes: global keys
 * (traffic-road toggle, current city id and name), keys prefixed with the current user id, which
 * is read from DrivingParams on every call, and keys prefixed with cityKey, which is set through
 * setCityKey. Each setter writes through the shared editor and then calls applyChanges. Each
 * getter reads prefs and falls back to a fixed default when the key is absent or after release.
 * release clears the fields, so the next getInstance builds a fresh instance.
 */
package x7;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.nav.driving.sdk.params.DrivingParams;

public class DrivingPrefs {

    public static final String LAST_LATITUDE_KEY = "LAST_LATITUDE";

    public static final String LAST_LONGITUDE_KEY = "LAST_LONGITUDE";

    public static final String CURRENT_CITY_ID_KEY = "CURRENT_CITY_ID";

    public static final String CURRENT_CITY_NAME_KEY = "CURRENT_CITY_NAME";

    public static final String IS_USED_VOICEASSIST_KEY = "_IS_USED_VOICEASSIST";

    public static final String LAST_SHOW_VOICEASSIST_GUIDE_TIME_KEY = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME";

    public static final String LAST_SHOW_VOICEASSIST_TIPS_TIME_KEY = "_LAST_SHOW_VOICEASSIST_TIPS_TIME";

    public static final String OPEN_TRAFFIC_ROAD_KEY = "OPEN_TRAFFIC_ROAD";

    public static final String SHOWED_VOICEASSIST_GUIDE_TIMES_KEY = "_SHOWED_VOICEASSIST_GUIDE_TIMES";

    public static final String PREFS_NAME = "map_setting_selfdriving";

    public static final String HOT_ACTIVITY_SHOW_TIMES_KEY = "old_self_driving_hotactivity_show_times";
    public static final String HOT_ACTIVITY_LAST_SHOW_KEY = "old_self_driving_hotactivity_last_show";
    public static final String HOT_ACTIVITY_LAST_JOIN_KEY = "old_self_driving_hotactivity_last_join";

    /**
     * Shared instance; null before the first getInstance and again after release.
     */
    public static DrivingPrefs instance;

    /**
     * One editor, created in the constructor and reused by every setter; edits stay pending until
     * applyChanges runs.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    /**
     * Prefix for the voice-assist keys; null until setCityKey is called, in which case Java
     * concatenation makes keys such as "null_IS_USED_VOICEASSIST".
     */
    public String cityKey;

    public DrivingPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked creation; the context is used only when the instance is built, and later
     * calls ignore their argument.
     */
    public static DrivingPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DrivingPrefs.class) {
                if (instance == null) {
                    instance = new DrivingPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * set hot Activity last show
     *
     * @param time hot activity show time millis
     */
    public void setHotActivityLastShow(long time) {
        if (editor != null) {
            // Per-user key: the user id is prepended with no separator, so id 42 gives
            // "42old_self_driving_hotactivity_last_show" and each user keeps a separate value.
            editor.putLong(DrivingParams.getInstance().getUserInfo().getUserId() + HOT_ACTIVITY_LAST_SHOW_KEY, time);
            applyChanges();
        }
    }

    /**
     * get hot activity last show
     */
    public long getHotActivityLastShow() {
        if (prefs != null) {
            // Returns 0 when this user has never stored a value.
            return prefs.getLong(DrivingParams.getInstance().getUserInfo().getUserId() + HOT_ACTIVITY_LAST_SHOW_KEY, 0);
        }
        return 0L;
    }

    /**
     * user want join hot activity， set last join activity time millis
     *
     * @param time time millis
     */
    public void setHotActivityLastJoin(long time) {
        if (editor != null) {
            editor.putLong(DrivingParams.getInstance().getUserInfo().getUserId() + HOT_ACTIVITY_LAST_JOIN_KEY, time);
            applyChanges();
        }
    }

    /**
     * get  last join activity time millis
     *
     * @return time millis
     */
    public long getHotActivityLastJoin() {
        if (prefs != null) {
            return prefs.getLong(DrivingParams.getInstance().getUserInfo().getUserId() + HOT_ACTIVITY_LAST_JOIN_KEY, 0);
        }
        return 0L;
    }

    /**
     * set hot activity had show times
     *
     * @param times times
     */
    public void setHotActivityShowTimes(int times) {
        if (editor != null) {
            // Stores whatever count the caller passes; incrementing is left to the caller.
            editor.putInt(DrivingParams.getInstance().getUserInfo().getUserId() + HOT_ACTIVITY_SHOW_TIMES_KEY, times);
            applyChanges();
        }
    }

    /**
     * get hot activity show times
     */
    public int getHotActivityShowTimes() {
        if (prefs != null) {
            return prefs.getInt(DrivingParams.getInstance().getUserInfo().getUserId() + HOT_ACTIVITY_SHOW_TIMES_KEY, 0);
        }
        return 0;
    }

    public void setLastShowVoiceAssistTipsTime(long time) {
        if (editor != null) {
            // Per-city key: cityKey "1" gives "1_LAST_SHOW_VOICEASSIST_TIPS_TIME", so changing
            // cityKey switches to a different stored value.
            editor.putLong(cityKey + LAST_SHOW_VOICEASSIST_TIPS_TIME_KEY, time);
            applyChanges();
        }
    }

    public long getLastShowVoiceAssistTipsTime() {
        if (prefs != null) {
            return prefs.getLong(cityKey + LAST_SHOW_VOICEASSIST_TIPS_TIME_KEY, 0L);
        }
        return 0L;
    }

    public void setOpenTrafficRoad(boolean isOpen) {
        if (editor != null) {
            editor.putBoolean(OPEN_TRAFFIC_ROAD_KEY, isOpen);
            applyChanges();
        }
    }

    public boolean getOpenTrafficRoad() {
        if (prefs != null) {
            // The toggle reads as on until it has been explicitly set to false.
            return prefs.getBoolean(OPEN_TRAFFIC_ROAD_KEY, true);
        }
        return true;
    }

    public void setIsUsedVoiceAssist(boolean isUsed) {
        if (editor != null) {
            editor.putBoolean(cityKey + IS_USED_VOICEASSIST_KEY, isUsed);
            applyChanges();
        }
    }

    public boolean isVoiceAssistUsed() {
        if (prefs != null) {
            return prefs.getBoolean(cityKey + IS_USED_VOICEASSIST_KEY, false);
        }
        return false;
    }

    public void setLastShowVoiceAssistGuideTime(long time) {
        if (editor != null) {
            editor.putLong(cityKey + LAST_SHOW_VOICEASSIST_GUIDE_TIME_KEY, time);
            applyChanges();
        }
    }

    public long getLastShowVoiceAssistGuideTime() {
        if (prefs != null) {
            return prefs.getLong(cityKey + LAST_SHOW_VOICEASSIST_GUIDE_TIME_KEY, 0L);
        }
        return 0L;
    }

    /**
     * Flushes pending edits before dropping the references. Afterwards, setters on this object do
     * nothing and getters return their defaults, while getInstance creates a new object.
     */
    public void release() {
        applyChanges();
        editor = null;
        prefs = null;
        instance = null;
    }

    /**
     * Changes only the in-memory prefix used by later calls; nothing is written, unlike
     * setCurrentCityId.
     */
    public void setCityKey(String cityId) {
        this.cityKey = cityId;
    }

    public void setShowedVoiceAssistGuideTimes(int times) {
        if (editor != null) {
            editor.putInt(cityKey + SHOWED_VOICEASSIST_GUIDE_TIMES_KEY, times);
            applyChanges();
        }
    }

    public int getShowedVoiceAssistGuideTimes() {
        if (prefs != null) {
            return prefs.getInt(cityKey + SHOWED_VOICEASSIST_GUIDE_TIMES_KEY, 0);
        }
        return 0;
    }

    public void setCurrentCityId(String id) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_ID_KEY, id);
            applyChanges();
        }
    }

    public String getCurrentCityId() {
        if (prefs != null) {
            // Returns an empty string when no city id has been stored.
            return prefs.getString(CURRENT_CITY_ID_KEY, "");
        }
        return "";
    }

    public void setCurrentCityName(String name) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_NAME_KEY, name);
            applyChanges();
        }
    }

    public String getCurrentCityName() {
        if (prefs != null) {
            return prefs.getString(CURRENT_CITY_NAME_KEY, "");
        }
        return "";
    }

    /**
     * apply updates the in-memory map at once, so getters see the value immediately, and writes to
     * disk asynchronously.
     */
    public final void applyChanges() {
        if (editor != null) {
            editor.apply();
        }
    }
}
