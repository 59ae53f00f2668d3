package x9;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.NavSettings;

/**
 * Reads the driver's navigation settings for the order pages: auto start and the chosen
 * navigation app.
 */
public class SettingReader {
    private static final SettingReader INSTANCE = new SettingReader();

    public static SettingReader getInstance() {
        return INSTANCE;
    }

    public boolean isAutoStartEnabled(Context context) {
        return MapSettingManager.getInstance(context).isAutoStartEnabled();
    }

    /** The package of the navigation app the driver chose ("local" or empty for the app's own). */
    public String getNavPath(Context context) {
        String path = NavSettings.get(context).getDefaultPackage();
        return path == null ? "" : path;
    }
}
