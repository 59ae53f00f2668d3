/*
 * Brings the app's task back to the foreground, using the activity reported by
 * AppEnv.currentActivity and the system ActivityManager. bringAppToFront checks AppStateUtil first
 * and only delegates to bringActivityToFront when the app is not already in front. The two
 * bring-to-front methods take the same steps. They differ in which context looks up the service
 * and in how they log failures: AppLogger calls in one, AppEnv.error in the other.
 */
package com.didi.sdk.foundation.tools

import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.tools.utils.AppStateUtil
import com.peltelin.driver.util.SystemServiceUtil

class AppUtil {

    companion object {

        @JvmStatic
        fun getAppContext(): Context = AppEnv.appContext

        @JvmStatic
        fun bringAppToFront() {
            val context = AppEnv.appContext
            // When the app is already in front, nothing is moved, so repeated calls are harmless.
            if (!AppStateUtil.ActivityContainer.isAppInFront(context)) {
                bringActivityToFront(context)
            }
        }

        // Moves the task of the current activity to the foreground.
        @JvmStatic
        fun bringActivityToFront(context: Context) {
            val activity = AppEnv.currentActivity
            // Without a current activity there is no task id to move, so the method logs and
            // returns.
            if (activity == null) {
                AppLogger.getLogger().info("bringActivityToFront fail")
                return
            }
            try {
                // The lookup uses the application context, not the caller's context. A failed cast
                // throws, and the catch below logs it.
                val activityManager = SystemServiceUtil.getSystemService(context.applicationContext, "activity") as ActivityManager
                // MOVE_TASK_WITH_HOME also places the home task behind the moved task.
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                AppLogger.getLogger().logException("AppUtil", "failed to bringActivityToFront. ", e)
            }

        }

        @JvmStatic
        fun bringActivityToFrontFromAppContext() {
            val activity = AppEnv.currentActivity
            if (activity == null) {
                AppEnv.error("bringActivityToFront fail")
                return
            }
            try {
                // This uses AppEnv.appContext directly, so the method needs no context argument.
                val activityManager = SystemServiceUtil.getSystemService(AppEnv.appContext, "activity") as ActivityManager
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                // Passing the exception makes error log it under the logger's default tag.
                AppEnv.error("AppUtil failed to bringActivityToFront. ", e)
            }

        }

    }

}
