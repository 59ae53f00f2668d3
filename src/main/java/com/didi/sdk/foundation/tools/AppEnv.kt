/*
 * Gives Java and Kotlin callers one static entry point to logging, dialog creation, activity
 * lookup, the app context, package and version details and preferences. Each member forwards to a
 * singleton service obtained through getInstance(). Nothing is cached here, so every call or
 * property read asks the service again and reflects its state at that moment. Error logging picks
 * one of two logger calls, depending on whether a throwable is supplied.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DialogEvents
import com.didi.sdk.business.api.DialogListenerRegistry
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PreferenceManager

class AppEnv {

    companion object {

        // The message and the throwable are passed on to the logger.
        @JvmOverloads
        @JvmStatic
        fun error(msg: String?, throwable: Throwable? = null) {
            // The throwable's stack trace follows the message, under the logger's default tag.
            if (throwable == null) {
                // With no throwable, only the message is passed, through the single-argument
                // overload.
                AppLogger.getLogger().error(msg)
            } else {
                AppLogger.getLogger().error(AppLogger.DEFAULT_TAG, msg, throwable)
            }
        }

        /**
         * Unlike error, this always makes the same single call, so a null throwable reaches the
         * logger unchanged.
         */
        @JvmOverloads
        @JvmStatic
        fun debug(msg: String?, throwable: Throwable? = null) {
            // As with error, the throwable is passed through to the logger.
            AppLogger.getLogger().debug(msg, throwable)
        }

        @JvmStatic
        fun createDialog(context: Context, dialogInfo: DialogServiceProvider.DialogInfo) =
            DialogManager.getInstance().createDialog(context, dialogInfo)

        /**
         * This reads getInnerLauncherPageClz, which is a different lookup from the
         * getLauncherPageClz call behind launcherPageClass below.
         */
        @JvmStatic
        fun innerLauncherPageClass(): Class<out Activity>{
            return ActivityService.getInstance().getInnerLauncherPageClz()
        }

        /**
         * This is a computed getter, not a stored field, so each read goes back to
         * AppContextProvider.
         */
        @JvmStatic
        val appContext: Context
            get() = AppContextProvider.getInstance().appContext

        /**
         * The package name, version code, debuggable flag and app name are all read from
         * AppInfoProvider by its fully qualified name.
         */
        @JvmStatic
        val packageName: String
            get() = com.didi.sdk.business.api.AppInfoProvider.getInstance().packageName

        @JvmStatic
        val app: Application
            get() = AppContextProvider.getInstance().getApp()

        /**
         * This activity comes from ActivityService, while foregroundActivity below comes from
         * AppContextProvider, so the two may differ.
         */
        @JvmStatic
        val currentActivity: FragmentActivity?
            get() = ActivityService.getInstance().getCurrentActivity()

        /**
         * The safe cast yields null when the foreground activity is not a FragmentActivity,
         * instead of throwing.
         */
        @JvmStatic
        val foregroundActivity: FragmentActivity?
            get() = AppContextProvider.getInstance().getForegroundActivity() as? FragmentActivity

        @JvmStatic
        val launcherPageClass: Class<out Activity>
            get() = ActivityService.getInstance().getLauncherPageClz()

        @JvmStatic
        fun getVersionCode(): Int {
            return com.didi.sdk.business.api.AppInfoProvider.getInstance().getVersionCode()
        }

        /**
         * The return type is inferred from whatever PreferenceManager.getPreference returns.
         */
        @JvmStatic
        fun getPreference(name: String) = PreferenceManager.getInstance().getPreference(name)

        @JvmStatic
        fun registerDialogListener(listener: DialogEvents.AppDialogListener) {
            DialogListenerRegistry.getInstance().registerListener(listener)
        }

        @JvmStatic
        fun isDebuggable(): Boolean {
            return com.didi.sdk.business.api.AppInfoProvider.getInstance().isDebuggable
        }

        @JvmStatic
        fun getAppName(): String {
            return com.didi.sdk.business.api.AppInfoProvider.getInstance().getAppName()
        }
    }
}
