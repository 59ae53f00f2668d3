/*
 * Static helpers that query and steer the app through ActivityManager. Foreground detection scans
 * the running processes for one named after the package with foreground importance, and
 * isInBackground just negates that check. Other helpers bring the first app task to the front,
 * test whether an Activity is gone, force the font scale back to 1, and compare the top task's
 * activity class name with a given name. Methods without a Context argument use the application
 * context from HHDriverApplication, so that instance must exist before they are called.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.List;

/**
 * info:activity工具类
 */
public final class ActivityUtils {

    /** True while no process of the app is in the foreground. */
    public static boolean isInBackground(Context context) {
        // The context argument is unused; the check always reads the application's own context.
        return !isAppInForeground();
    }

    /** Moves the app's task to the front. */
    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or an empty task list makes this a no-op; otherwise only the first task
        // in the list is moved.
        List<ActivityManager.AppTask> tasks = activityManager == null ? null : activityManager.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }

    public static boolean isActivityFinished(final Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }


    public static boolean isAppInForeground() {
        Context appContext =  HHDriverApplication.getInstance().getApplicationContext();

        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> procs = activityManager.getRunningAppProcesses();
        if (procs == null) {
            return false;
        }

        String packageName = appContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo procInfo : procs) {
            // Only a process whose name equals the package name counts, so a separate process
            // named like "pkg:remote" never makes this true.
            if (procInfo.processName.equals(packageName) && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static Resources resetFontScale(Resources resources) {
        try {
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                // The configuration is rewritten only when the scale differs from 1, so a system
                // setting of 1.3 becomes 1. Any exception is swallowed, and the same Resources
                // object is returned either way.
                if (configuration != null && configuration.fontScale != 1) {
                    configuration.fontScale = 1;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        } catch (Exception e) {
            // ignore on purpose
        }
        return resources;
    }


    @RequiresApi(api = 29)
    public static boolean isActivityVisible(@NonNull String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }

        String topActivityName = null;

        Context appContext = HHDriverApplication.getInstance().getApplicationContext();
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            if (manager != null) {
                // Only the first running task is read; an empty list throws, and the catch turns
                // that into false.
                topActivityName = manager.getRunningTasks(1).get(0).topActivity.getClassName();
            }
            // A null manager leaves topActivityName null, which makes the result false.
            return activityName.equals(topActivityName);
        } catch (Exception e) {
            AppLogger.getLogger().d("isActivityVisible exception");
            return false;
        }
    }
}
