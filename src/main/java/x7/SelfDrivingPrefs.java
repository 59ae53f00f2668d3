/*
 * Wraps one SharedPreferences file of self-driving map settings behind a lazily built shared
 * instance. Voice-assistant counters and times are stored under the current userKey plus a suffix,
 * so setUserKey must come first or those keys begin with "null". City, last location and traffic
 * settings use fixed keys shared by all users. Each setter writes through the one editor and calls
 * commit(); release() flushes, drops both handles and clears the instance, after which getters on
 * that object return defaults and setters do nothing.
 */
package x7;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;

/**
 * 自驾地图设置的SharedPreferences存取（单例）
 */
public class SelfDrivingPrefs {

    public static final String PREFS_NAME = "map_setting_selfdriving";

    public static final String IS_USED_VOICE_ASSIST_SUFFIX = "_IS_USED_VOICEASSIST";//是否使用过语音助手
    public static final String GUIDE_TIME_KEY_SUFFIX = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME";//上次语音助手引导弹窗时间
    public static final String LAST_LATITUDE_KEY = "LAST_LATITUDE";//最后一次纬度
    public static final String LAST_LONGITUDE_KEY = "LAST_LONGITUDE";//最后一次经度
    public static final String OPEN_TRAFFIC_ROAD_KEY = "OPEN_TRAFFIC_ROAD";//是否打开路况
    public static final String CURRENT_CITY_NAME_KEY = "CURRENT_CITY_NAME";//定位城市名称
    public static final String TIPS_TIME_KEY_SUFFIX = "_LAST_SHOW_VOICEASSIST_TIPS_TIME";//上次语音助手TIPS时间
    public static final String CURRENT_CITY_ID_KEY = "CURRENT_CITY_ID";//当前定位城市id
    public static final String GUIDE_SHOWN_COUNT_SUFFIX = "_SHOWED_VOICEASSIST_GUIDE_TIMES";//语音助手弹窗引导展示次数

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * object.
     */
    public static volatile SelfDrivingPrefs instance;

    public SharedPreferences prefs;
    /**
     * One editor is reused for all writes, so edits left pending by setLastLocation are flushed by
     * the next setter's commit or by release.
     */
    public SharedPreferences.Editor editor;

    public String userKey;

    public SelfDrivingPrefs(Context context) {
        // The application context is used so the shared instance does not keep the caller's
        // Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the first call's context matters; later contexts are ignored until release() clears the
     * instance.
     */
    public static SelfDrivingPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized(SelfDrivingPrefs.class) {
                if (instance == null) {
                    instance = new SelfDrivingPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置UserKey
     * @param userKey
     */
    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * 获取语音助手弹窗引导展示次数
     * @return
     */
    public int getGuideShownCount() {
        if (prefs != null) {
            // A userKey with nothing stored reads as 0, so a new user starts with no guide shown.
            return prefs.getInt(userKey + GUIDE_SHOWN_COUNT_SUFFIX, 0);
        }
        return 0;
    }

    /**
     * 设置语音助手弹窗引导展示次数
     * @param count
     */
    public void setGuideShownCount(int count) {
        if (editor != null) {
            editor.putInt(userKey + GUIDE_SHOWN_COUNT_SUFFIX, count);
            commit();
        }
    }

    /**
     * 获取上次语音助手弹窗时间
     * @return
     */
    public long getLastGuideTime() {
        if (prefs != null) {
            return prefs.getLong(userKey + GUIDE_TIME_KEY_SUFFIX, 0);
        }
        return 0;
    }

    /**
     * 设置上次语音助手弹窗时间
     * @param time
     */
    public void setLastGuideTime(long time) {
        if (editor != null) {
            editor.putLong(userKey + GUIDE_TIME_KEY_SUFFIX, time);
            commit();
        }
    }

    /**
     * 设置上次语音助手TIPS展示时间
     * @param time
     */
    public void setLastTipsTime(long time) {
        if (editor != null) {
            editor.putLong(userKey + TIPS_TIME_KEY_SUFFIX, time);
            commit();
        }
    }

    /**
     * 获取上次语音助手TIPS展示时间
     * @return
     */
    public long getLastTipsTime() {
        if (prefs != null) {
            return prefs.getLong(userKey + TIPS_TIME_KEY_SUFFIX, 0);
        }
        return 0;
    }

    /**
     * 设置用户是否使用过语音助手
     * @param isUsed
     */
    public void setVoiceAssistUsed(boolean isUsed) {
        if (editor != null) {
            editor.putBoolean(userKey + IS_USED_VOICE_ASSIST_SUFFIX, isUsed);
            commit();
        }
    }

    /**
     * 判断用户是否使用过语音助手
     * @return
     */
    public boolean isVoiceAssistUsed() {
        if (prefs != null) {
            return prefs.getBoolean(userKey + IS_USED_VOICE_ASSIST_SUFFIX, false);
        }
        return false;
    }

    /**
     * 设置定位城市名称
     * @param name
     */
    public void setCurrentCityName(String name) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_NAME_KEY, name);
            commit();
        }
    }

    /**
     * 获取定位城市名称
     * @return
     */
    public String getCurrentCityName() {
        return prefs != null ? prefs.getString(CURRENT_CITY_NAME_KEY, "") : "";
    }

    /**
     * 设置定位城市ID
     * @param id
     */
    public void setCurrentCityId(String id) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_ID_KEY, id);
            commit();
        }
    }

    /**
     * 获取定位城市ID
     * @return
     */
    public String getCurrentCityId() {
        return prefs != null ? prefs.getString(CURRENT_CITY_ID_KEY, "") : "";
    }

    /**
     * 设置上次定位位置（只写入editor，不立即提交）
     * @param point
     */
    public void setLastLocation(LatLng point) {
        if (point == null) {
            return;
        }
        if (prefs != null) {
            // Coordinates are stored as strings and parsed back with Double.valueOf in
            // getLastLocation.
            editor.putString(LAST_LATITUDE_KEY, String.valueOf(point.latitude));
            editor.putString(LAST_LONGITUDE_KEY, String.valueOf(point.longitude));
        }
    }

    /**
     * 获取上次定位位置
     * @return
     */
    public LatLng getLastLocation() {
        double latitude = 0;
        double longitude = 0;
        if (prefs != null) {
            String strLat = prefs.getString(LAST_LATITUDE_KEY, "");
            String strLng = prefs.getString(LAST_LONGITUDE_KEY, "");
            // Both values must be present; if either key is missing or empty the method returns
            // null rather than a 0,0 point.
            if (!TextUtils.isEmpty(strLat) && !TextUtils.isEmpty(strLng)) {
                latitude = Double.valueOf(strLat);
                longitude = Double.valueOf(strLng);
                return new LatLng(latitude, longitude);
            }
        }
        return null;
    }

    /**
     * 设置是否打开路况
     * @param isOpen
     */
    public void setOpenTrafficRoad(boolean isOpen) {
        if (editor != null) {
            editor.putBoolean(OPEN_TRAFFIC_ROAD_KEY, isOpen);
            commit();
        }
    }

    /**
     * 判断是否打开路况
     * @return
     */
    public boolean isOpenTrafficRoad() {
        if (prefs != null) {
            // Traffic defaults to on when nothing is stored and after release.
            return prefs.getBoolean(OPEN_TRAFFIC_ROAD_KEY, true);
        }
        return true;
    }

    public final void commit() {
        if (editor != null) {
            // apply() updates the in-memory values at once, so reads through prefs see the change
            // immediately, while the disk write happens in the background.
            editor.apply();
        }
    }

    // 提交未保存的修改并释放资源，清除单例
    public void release() {
        commit();
        editor = null;
        prefs = null;
        // Clearing instance lets the next getInstance build a fresh object; callers still holding
        // this one get only defaults afterwards.
        instance = null;
    }
}
