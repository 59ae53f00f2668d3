/*
 * Persists navigation and live-view settings in a private SharedPreferences file named
 * MAP_PREF_NAME, reached through the lazily built process-wide instance from getInstance. Getters
 * read straight from the preferences. Each setter lazily creates one shared editor, stages a value
 * and calls applyChanges, which hands it to Editor.apply: memory updates at once and the disk
 * write happens in the background. clear drops the editor, the preferences and the singleton, so
 * the next getInstance call builds a fresh object.
 */
package n8;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import utils.CollectionUtils;

public class NaviPreferences {

    public final static String KEY_LIVE_VIEW_PIC_POI_ID = "LIVE_VIEW_PIC_POI_ID";
    public final static String KEY_LIVE_VIEW_ID = "LIVE_VIEW_ID";
    public final static String KEY_LIVE_VIEW_PHOTOS_URL_DAY = "LIVE_VIEW_PHOTOS_URL_DAY";
    public final static String KEY_LIVE_VIEW_PHOTOS_URL_NIGHT = "LIVE_VIEW_PHOTOS_URL_NIGHT";
    public final static String KEY_MARKER_DAY_URL = "LIVE_VIEW_MARKER_DAY_URL";
    public final static String KEY_MARKER_NIGHT_URL = "LIVE_VIEW_MARKER_NIGHT_URL";
    public static final String KEY_LIVE_VIEW_REMIND_MSG = "LIVE_VIEW_REMIND_MSG";
    public static final String KEY_LAST_NAVI_IS_FAST = "LAST_NAVI_IS_FAST";
    public final static String PREF_NAME = "DidiNaviPref";
    public final static String MAP_PREF_NAME = "map_" + PREF_NAME;

    public final static String KEY_ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES = "ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES";

    public final static String KEY_TOUCH_TO_CLOSE_GUIDE_TIMES = "NAV_TOUCH_TO_CLOSE_GUIDE_TIMES";

    /**
     * Double-checked init on a volatile field. Only the first caller's context is used, and only its
     * application context.
     */
    public static volatile NaviPreferences instance;
    /**
     * Set to null by clear; every getter and setter dereferences it.
     */
    public SharedPreferences preferences;
    /**
     * Created on the first write and reused by every setter afterwards; it is null until then and
     * again after clear.
     */
    public SharedPreferences.Editor editor;

    public NaviPreferences(Context context) {
        // Using the application context keeps the singleton from holding on to whatever Activity
        // or Service was passed in.
        preferences = context.getApplicationContext().getSharedPreferences(MAP_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static NaviPreferences getInstance(Context context) {
        // The unlocked check lets the common path return without synchronizing. The second check
        // inside the lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (NaviPreferences.class) {
                if (instance == null) {
                    instance = new NaviPreferences(context);
                }
            }
        }
        return instance;
    }

    public void setLastNaviIsFast(boolean isFast) {
        MapRouterLog.logWarn("DidiNaviPref", "setLastNaviIsFast:" + isFast);
        if (editor == null) {
            editor = preferences.edit();
        }
        // isLastNaviFast reads this back and returns false when it was never written.
        editor.putBoolean(KEY_LAST_NAVI_IS_FAST, isFast);
        applyChanges();
    }

    public boolean isLastNaviFast() {
        return preferences.getBoolean(KEY_LAST_NAVI_IS_FAST, false);
    }

    /**
     * 获取实景图POI ID
     */
    public String getPicPoiId() {
        // Returns an empty string, not null, when no POI id has been stored.
        return preferences.getString(KEY_LIVE_VIEW_PIC_POI_ID, "");
    }

    /**
     * 设置实景图POI ID
     */
    public void setPicPoiId(String poiId) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(KEY_LIVE_VIEW_PIC_POI_ID, poiId);
        applyChanges();
    }

    public String getLiveViewId() {
        return preferences.getString(KEY_LIVE_VIEW_ID, "");
    }

    /** The id of the pick-up point's live view (empty for none). */
    public void setLiveViewId(String liveViewId) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(KEY_LIVE_VIEW_ID, liveViewId);
        applyChanges();
    }

    public Set<String> getPhotosUrlDay() {
        // Returns null rather than an empty set when nothing is stored, including after the setter
        // was given an empty or null set.
        return preferences.getStringSet(KEY_LIVE_VIEW_PHOTOS_URL_DAY, null);
    }

    public void setPhotosUrlDay(Set<String> urls) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // An empty or null set removes the key instead of storing an empty set, so getPhotosUrlDay
        // then returns null.
        if (CollectionUtils.isEmpty(urls)) {
            editor.remove(KEY_LIVE_VIEW_PHOTOS_URL_DAY);
        } else {
            editor.putStringSet(KEY_LIVE_VIEW_PHOTOS_URL_DAY, urls);
        }
        applyChanges();
    }

    public Set<String> getPhotosUrlNight() {
        return preferences.getStringSet(KEY_LIVE_VIEW_PHOTOS_URL_NIGHT, null);
    }

    public void setPhotosUrlNight(Set<String> urls) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // Same rule as the day set: an empty or null set removes the key.
        if (CollectionUtils.isEmpty(urls)) {
            editor.remove(KEY_LIVE_VIEW_PHOTOS_URL_NIGHT);
        } else {
            editor.putStringSet(KEY_LIVE_VIEW_PHOTOS_URL_NIGHT, urls);
        }
        applyChanges();
    }

    public String getMarkerDayUrl() {
        return preferences.getString(KEY_MARKER_DAY_URL, "");
    }

    public void setMarkerDayUrl(String markerDayUrl) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(KEY_MARKER_DAY_URL, markerDayUrl);
        applyChanges();
    }

    public String getMarkerNightUrl() {
        return preferences.getString(KEY_MARKER_NIGHT_URL, "");
    }

    public void setMarkerNightUrl(String markerNightUrl) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(KEY_MARKER_NIGHT_URL, markerNightUrl);
        applyChanges();
    }

    public String getLiveViewRemindMsg() {
        return preferences.getString(KEY_LIVE_VIEW_REMIND_MSG, "");
    }

    public void setLiveViewRemindMsg(String remindMsg) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(KEY_LIVE_VIEW_REMIND_MSG, remindMsg);
        applyChanges();
    }

    public void setOrderWaitZoomAllTipTimes(int times) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putInt(KEY_ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES, times);
        applyChanges();
    }

    public int getOrderWaitZoomAllTipTimes() {
        return preferences.getInt(KEY_ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES, 0);
    }

    public void setTouchToCloseGuideTimes(int times) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // Negative counts are clamped, so setTouchToCloseGuideTimes(-3) stores 0; the other int
        // setter stores its value as given.
        if (times < 0) {
            times = 0;
        }
        editor.putInt(KEY_TOUCH_TO_CLOSE_GUIDE_TIMES, times);
        applyChanges();
    }

    public int getTouchToCloseGuideTimes() {
        return preferences.getInt(KEY_TOUCH_TO_CLOSE_GUIDE_TIMES, 0);
    }

    public final void applyChanges() {
        // If nothing has been written yet there is no editor, and nothing is applied.
        if (editor != null) {
            editor.apply();
        }
    }

    public void clear() {
        // Flushes anything already staged before the references are dropped.
        applyChanges();
        editor = null;
        preferences = null;
        // The next getInstance call sees null and creates a new object around the context it is
        // given.
        instance = null;
    }
}
