/*
 * Wraps the private preferences file "key_report" in a lazily created singleton, and exposes
 * static getters and setters for two keys. Each accessor goes through getInstance(context), so the
 * preferences come from the context of the first call, and later contexts are ignored. Writes use
 * apply(), which updates memory at once and writes to disk in the background without reporting
 * failure.
 */
package jq;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportPreferences {

    public static ReportPreferences instance;
    public final SharedPreferences preferences;
    public static final String PREFERENCES_FILE = "key_report";
    public static final String FIRST_TIME_REQUEST_CAM_PER_KEY = "first_time_request_cam_per";
    public static final String FETCH_CONFIG_LAST_MODIFY_KEY = "fetch_config_last_modify";

    /**
     * The constructor is public, so code can create an extra instance beside the cached one.
     */
    public ReportPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The whole method holds the class lock, so concurrent first calls create exactly one
     * instance. Every later call returns that instance, whatever context it passes.
     */
    public static synchronized ReportPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportPreferences.class) {
                if (instance == null) {
                    instance = new ReportPreferences(context);
                }
            }
        }
        return instance;
    }

    public static long getFirstTimeRequestCamPer(Context context) {
        // Returns 0L when no time has been stored yet.
        return getInstance(context).preferences.getLong(FIRST_TIME_REQUEST_CAM_PER_KEY, 0L);
    }

    public static void setFirstTimeRequestCamPer(Context context, long time) {
        getInstance(context).preferences.edit().putLong(FIRST_TIME_REQUEST_CAM_PER_KEY, time).apply();
    }

    public static void setFetchConfigLastModify(Context context, String value) {
        getInstance(context).preferences.edit().putString(FETCH_CONFIG_LAST_MODIFY_KEY, value).apply();
    }

    public static String getFetchConfigLastModify(Context context) {
        // Returns an empty string until a value has been saved.
        return getInstance(context).preferences.getString(FETCH_CONFIG_LAST_MODIFY_KEY, "");
    }
}
