/*
 * Counts crash reports in private preferences and, once the count is high enough, wipes the cached
 * SDK config and the downgrade file. onCrashDetected is the entry point. It either bumps the
 * counter and schedules clearing it 5 s later on the main thread, or calls recover and sends an
 * analytics event after 5 s. recover runs at most once per process because of a static flag.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class CrashRecovery {
    /**
     * Static, so a second instance in the same process also skips recover once it has run.
     */
    public static volatile boolean recoveryDone;

    public Context context;
    public final String prefsName = "wsg_crash_recovery";
    public final String crashTimesKey = "wsg_crash_times";

    public SharedPreferences prefs = null;

    public CrashRecovery(Context context) {
        this.context = context;
        prefs = openPrefs(context, prefsName);
    }

    public void recover() {
        if (recoveryDone) {
            return;
        }

        // 删除wsg配置
        clearSensitivePrefs(context);

        // 删除降级配置
        DowngradeApolloHelper.deleteCacheFile(context);

        if (prefs != null) {
            prefs.edit().remove(crashTimesKey).commit();
        }
        recoveryDone = true;
    }

    public void onCrashDetected() {
        if (prefs == null) {
            return;
        }

        // The counter only carries over if the process ends within 5 s of a report, so six reports
        // in a row without that gap trigger recovery: stored counts 0 to 4 are bumped to 1 to 5,
        // and the next call reads 5.
        final int crashTimes = prefs.getInt(crashTimesKey, 0);
        if (crashTimes >= 5) {
            recover();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> v = new HashMap<>();
                    v.put("crash_times", crashTimes);
                    com.didichuxing.omega.sdk.Omega.trackEvent("tech_wsg_crash_recovery", v);
                }
            }, 5000);
        } else {
            prefs.edit().putInt(crashTimesKey, crashTimes + 1).commit();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPrefs(CrashRecovery.this).edit().remove(crashTimesKey).commit();
                }
            }, 5000);
        }
    }

    public final void clearSensitivePrefs(Context context) {
        SharedPreferences sharedPrefs = openPrefs(context, "wsgsdk");
        if (sharedPrefs != null) {
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.remove("wsg_conf").commit();
        }
    }

    public final SharedPreferences openPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(CrashRecovery cr) {
        return cr.prefs;
    }
}
