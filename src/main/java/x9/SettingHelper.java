/*
 * Lazily created singleton that reads map settings from MapSettingManager and checks
 * LocalModeState on every call. In local mode, both setting getters return the fixed string
 * "local" without asking the manager. The auto full-view check in local mode returns true unless
 * the user has set a value, and then it returns the stored value. Outside local mode, all three
 * methods return what the manager reports.
 */
package x9;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.driver.utils.LocalModeState;

import n8.MapRouterLog;

/**
 * @Description 设置管理
 */
public class SettingHelper {

    public static final String TAG = "XMapSettingManager";
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile SettingHelper instance = null;

    public static SettingHelper getInstance() {
        if (instance == null) {
            synchronized (SettingHelper.class) {
                if (instance == null) {
                    instance = new SettingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取设置，本地模式下返回 "local"
     */
    public String getSettingValue(Context context, String routeId) {
        boolean isTest = LocalModeState.getInstance().isLocalMode();
        if (isTest) {
            return "local";
        }
        // The routeId is passed unchanged to getSetting; the local-mode check above means this is
        // reached only outside local mode.
        return MapSettingManager.getInstance(context).getSetting(routeId);
    }

    /**
     * 获取默认设置，本地模式下返回 "local"
     */
    public String getDefaultSetting(Context context) {
        boolean isTest = LocalModeState.getInstance().isLocalMode();
        if (isTest) {
            return "local";
        }
        return MapSettingManager.getInstance(context).getDefaultSetting();
    }

    /**
     * 是否自动进入全览
     *
     * @return true -全览，false -- 关闭
     */
    public boolean isAutoFullNavEnabled(Context context) {
        boolean isTest = LocalModeState.getInstance().isLocalMode();
        if (isTest) {
            // Example: in local mode with no user choice, the result is true without reading the
            // stored flag; with a user choice, it logs and returns the stored flag, which may be
            // false.
            if (MapSettingManager.getInstance(context).isAutoFullNavSetByUser()) {
                MapRouterLog.logInfo(TAG, "Flag Close Auto FullNav ByUser");
                return MapSettingManager.getInstance(context).isAutoFullNavEnabled();
            } else {
                return true;
            }
        }
        return MapSettingManager.getInstance(context).isAutoFullNavEnabled();
    }
}
