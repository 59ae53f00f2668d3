package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tools.utils.AppStateUtil;

/**
 * Brings the app's task to the front (a new order came while the driver was in another app),
 * unless it is there already: as AppUtil.bringAppToFront does, for the callers in the build.
 */
public final class AppFrontHelper {

    private AppFrontHelper() {
    }

    public static void bringAppToFront() {
        Context context = AppContextProvider.getInstance().getAppContext();
        if (context == null || AppStateUtil.ActivityContainer.isAppInFront(context)) {
            return;
        }
        Activity activity = AppContextProvider.getInstance().getTopActivity();
        if (activity == null) {
            AppLogger.getLogger().info("bringActivityToFront fail");
            return;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        } catch (Exception e) {
            AppLogger.getLogger().error("AppFrontHelper", "failed to bringActivityToFront. " + e);
        }
    }
}
