/*
 * Singleton that, when attached in the matching process, reads three settings into static fields,
 * writes the launch mode into LaunchTracker's shared parameter map, starts UploadManager and
 * initializes the config store. Ten seconds later it writes default values for the same three keys
 * on the main thread. So the values read at attach are whatever an earlier run stored, and the new
 * defaults only show up at the next load. The static fields keep their Java defaults until
 * loadConfig runs.
 */
package app.safety;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.config.ConfigManager;
import app.config.Defaults;
import app.config.ProcessUtils;
import app.launch.LaunchModes;
import app.log.AppLog;

import com.didi.tools.performance.launch.LaunchTracker;
import com.peltelin.driver.util.ContextUtils;

import s40.DeviceInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import upload.UploadManager;

public class SafetyMode {
    /**
     * Stays null until onAttach runs in the matching process, and every config call passes it to
     * ConfigManager.of.
     */
    public Context appContext;
    public static String netConfig;
    public static boolean pageSpeedEnable;
    public static boolean launchSpeedEnable;

    public final void onAppStart() {
        ConfigManager.of(appContext).init();
    }

    public final void saveConfig() {
        ConfigManager.of(appContext).putBoolean("page_speed_enable", Defaults.defaultPageSpeed());
        ConfigManager.of(appContext).putBoolean("launch_speed_enable", Defaults.defaultLaunchSpeed());
        ConfigManager.of(appContext).putString("net_config", Defaults.defaultNetConfig());
    }

    public void onAttach(Context context) {
        String currentProcessName = ProcessUtils.currentProcessName(context);
        AppLog.getInstance().debug("runtime-page ", "SafetyMode initialize currentProcessName " + currentProcessName);
        // Only the process whose name equals DeviceInfo.getProcessName continues; any other
        // process returns before appContext is set, so nothing is loaded or scheduled there.
        if (!currentProcessName.equals(DeviceInfo.getProcessName(context))) {
            return;
        }
        this.appContext = context;
        // Settings are read before onAppStart calls init on the config store and before the
        // delayed save is scheduled.
        loadConfig();
        UploadManager.getInstance().init(this.appContext);
        onAppStart();
        // The 10000 ms delay on the main looper means this run's loadConfig never sees the
        // defaults written here.
        new Handler(Looper.getMainLooper()).postDelayed(() -> saveConfig(), 10000L);
    }

    public final void loadConfig() {
        // Missing keys read as false, false and the empty string respectively.
        pageSpeedEnable = ConfigManager.of(appContext).getBoolean("page_speed_enable", false);
        launchSpeedEnable = ConfigManager.of(appContext).getBoolean("launch_speed_enable", false);
        netConfig = ConfigManager.of(appContext).getString("net_config", "");

        AppLog.getInstance().debug("runtime-page ", "SafetyMode initialize pageSpeedEnable " + pageSpeedEnable);
        AppLog.getInstance().debug("runtime-page ", "SafetyMode initialize launchSpeedEnable " + launchSpeedEnable);
        AppLog.getInstance().debug("runtime-page ", "SafetyMode initialize netConfig " + netConfig);
        detectLaunchMode();
    }

    public final void detectLaunchMode() {
        // 3: no app task, 1: started with ACTION_MAIN, 2: other action, 0: no task info or error
        int launchMode;
        try {
            ActivityManager activityManager = (ActivityManager) ContextUtils.getService(appContext, Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> recentTasks = activityManager.getAppTasks();
            if (recentTasks == null || recentTasks.isEmpty()) {
                launchMode = 3;
            } else {
                // Only the first entry from getAppTasks is examined. A base intent with action
                // ACTION_MAIN gives 1, and a null action gives 2 because Objects.equals(null,
                // ACTION_MAIN) is false.
                ActivityManager.AppTask last = recentTasks.get(0);
                if (last.getTaskInfo() != null) {
                    String action = last.getTaskInfo().baseIntent.getAction();
                    AppLog.getInstance().debug("runtime-page ", "SafetyMode initialize action " + action);
                    launchMode = Objects.equals(action, Intent.ACTION_MAIN) ? 1 : 2;
                } else {
                    launchMode = 0;
                }
            }
        } catch (Exception e) {
            // Any exception from the service lookup or task queries is logged and maps to 0.
            AppLog.getInstance().error("runtime-page ", "SafetyMode initialize boosterMode error " + e.getMessage());
            launchMode = 0;
        }
        // The map is static and shared, so these puts overwrite earlier entries for the same keys;
        // importance is always written as -1.
        Map<String, Object> launchParams = LaunchTracker.launchParams;
        launchParams.put("importance", -1);
        launchParams.put("launchMode", launchMode);
        launchParams.put("launchModeName", LaunchModes.modeName(launchMode));
        AppLog.getInstance().debug("runtime-page ", "SafetyMode initialize 启动模式 " + LaunchModes.modeName(launchMode));

    }


    public static SafetyMode getInstance() {
        return SafetyMode.Holder.getInstance();
    }

    public static class Holder {
        /**
         * Built when Holder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        public static final SafetyMode INSTANCE = new SafetyMode();

        public static SafetyMode getInstance() {
            return INSTANCE;
        }
    }

}
